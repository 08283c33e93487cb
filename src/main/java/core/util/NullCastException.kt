/*
 * ClassCastException subtype that takes a message and is open to subclassing.
 */
package core.util

open class NullCastException(message: String) : java.lang.ClassCastException(message) {
}
