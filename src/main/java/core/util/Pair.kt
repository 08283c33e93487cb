/*
 * Serializable, immutable two-value tuple that prints as (first, second).
 */
package core.util

import java.io.Serializable

data class Pair<out A, out B>(
    val first: A,
    val second: B
) : Serializable {

    override fun toString(): String = "($first, $second)"
}
