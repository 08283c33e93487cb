/*
 * Read-only contract for a value that is produced on first request.
 */
package core.util

interface Lazy<out T> {
    fun getValue(): T
}
