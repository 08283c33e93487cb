package d.c;

public final class c_2 {
    @SuppressWarnings("unchecked")
    public static <T> d.b_2<T> a() {
        return (d.b_2<T>) a_2.INSTANCE;
    }

    private enum a_2 implements d.b_2<Object> {
        INSTANCE;

        @Override
        public void a(Object t) {
            // Throws NullPointerException for null; any other argument is accepted and ignored.
            d_2.a(t);
        }
    }
}
