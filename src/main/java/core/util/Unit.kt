/*
 * Singleton object whose string form is the text kotlin.Unit.
 */
package core.util

object Unit {
    override fun toString() = "kotlin.Unit"
}
