package d.c;

/**
 * Adds no members; every implementer is also an f.a.a_2.
 */
public interface b_2<T> extends f.a.a_2<T> {
}
