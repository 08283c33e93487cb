// Stand-in for FirebaseJobDispatcher's Job and its Builder (not served): a job description to schedule by tag.
package com.firebase.jobdispatcher;

public final class Job {

    private final String tag;
    private final Class<? extends JobService> service;
    private final int[] constraints;
    private final boolean recurring;

    private Job(Builder builder) {
        tag = builder.tag;
        service = builder.service;
        constraints = builder.constraints.clone();
        recurring = builder.recurring;
    }

    public String getTag() {
        return tag;
    }

    public Class<? extends JobService> getService() {
        return service;
    }

    public int[] getConstraints() {
        return constraints.clone();
    }

    public boolean isRecurring() {
        return recurring;
    }

    public static final class Builder {

        private String tag;
        private Class<? extends JobService> service;
        private int[] constraints = new int[0];
        private boolean recurring;

        Builder() {
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setConstraints(int... constraints) {
            this.constraints = constraints.clone();
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            this.recurring = recurring;
            return this;
        }

        public Job build() {
            return new Job(this);
        }
    }
}
