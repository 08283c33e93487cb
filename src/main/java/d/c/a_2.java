package d.c;

/**
 * A memoizing Provider.
 */
public final class a_2<T> implements javax.inject.Provider<T>, dagger.Lazy<T> {
    /**
     * This sentinel means not yet computed, so a null result is cached like any other value.
     */
    private static final Object c = new Object();

    private volatile javax.inject.Provider<T> a;
    private volatile Object b = c;

    private a_2(javax.inject.Provider<T> factory) {
        this.a = factory;
    }

    public static <T> javax.inject.Provider<T> a(javax.inject.Provider<T> provider) {
        d_2.a(provider);
        // Wrapping an already memoizing provider again is skipped.
        if (provider instanceof a_2) {
            return provider;
        }
        return new a_2<>(provider);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        Object result = b;
        if (result == c) {
            synchronized (this) {
                result = b;
                if (result == c) {
                    result = a.get();

                    // The lock is reentrant, so a recursive get() may have set b already; the same
                    // result is tolerated and a different one throws.
                    Object currentInstance = this.b;
                    if ((currentInstance != c) && (currentInstance != result)) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning "
                                + "different results: " + currentInstance + " & " + result + ". This is likely "
                                + "due to a circular dependency.");
                    }

                    this.b = result;
                    //
                    // Null out the reference to the provider. We are never going to need it again, so we
                    // can make it eligible for GC.
                    //
                    this.a = null;
                }
            }
        }
        return (T) result;
    }
}
