package d;

/**
 * Accepts a single input argument and returns no result.
 */
public interface b_2<T> {

    /**
     * Performs this operation on the given argument.
     *
     * @param t the input argument
     */
    void a(T t);
}
