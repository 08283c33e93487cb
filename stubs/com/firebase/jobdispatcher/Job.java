// Stand-in for FirebaseJobDispatcher's Job and its Builder (not served): a job description, scheduled by its tag.
package com.firebase.jobdispatcher;

public final class Job {

    private final String tag;

    private Job(Builder builder) {
        tag = builder.tag;
    }

    public String getTag() {
        return tag;
    }

    /** Keeps the tag; the service, constraints and recurrence that the app sets are not used by this stand-in. */
    public static final class Builder {

        private String tag;

        Builder() {
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setService(Class<? extends JobService> service) {
            return this;
        }

        public Builder setConstraints(int... constraints) {
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            return this;
        }

        public Job build() {
            return new Job(this);
        }
    }
}
