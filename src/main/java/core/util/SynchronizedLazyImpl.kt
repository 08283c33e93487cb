/*
 * Computes a value once, using double-checked reads of a volatile field that holds a sentinel
 * until it is set, so later reads skip the lock. Once the value is stored, the initializer is
 * dropped. isInitialized and toString inspect the field without forcing it.
 */
package core.util

import core.util.Uninitialized.Companion.UNINITIALIZED_VALUE
import java.io.Serializable

internal class SynchronizedLazyImpl<out T>(initializer: () -> T, lock: Any? = null) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    @Volatile private var _value: Any? = UNINITIALIZED_VALUE
    private val lock = lock ?: this

    override fun getValue(): T {
        val _v1 = _value
        if (_v1 !== UNINITIALIZED_VALUE) {
            @Suppress("UNCHECKED_CAST")
            return _v1 as T
        }

        return synchronized(lock) {
            val _v2 = _value
            if (_v2 !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST") (_v2 as T)
            } else {
                // If this throws, _value keeps the sentinel and the initializer stays, so the next
                // call tries again.
                val typedValue = initializer!!()
                _value = typedValue
                initializer = null
                typedValue
            }
        }
    }

    fun isInitialized(): Boolean = _value !== UNINITIALIZED_VALUE

    override fun toString(): String = if (isInitialized()) getValue().toString() else "Lazy value not initialized yet."

}
