/*
 * Builds a thread-safe lazy value that locks on itself.
 */
package core.util

fun <T> lazy(initializer: () -> T): Lazy<T> = SynchronizedLazyImpl(initializer)
