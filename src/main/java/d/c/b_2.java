package d.c;

/**
 * Adds no members; every implementer is also a javax.inject.Provider.
 */
public interface b_2<T> extends javax.inject.Provider<T> {
}
