/*
 * Sentinel type whose single shared instance marks a value that is not yet computed.
 */
package core.util

class Uninitialized private constructor() {

    companion object {
        val UNINITIALIZED_VALUE = Uninitialized()
    }
}
