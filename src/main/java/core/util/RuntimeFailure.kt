/*
 * Unchecked exception that can be built with or without a message.
 */
package core.util

class RuntimeFailure : RuntimeException {
    constructor() : super()

    constructor(message: String) : super(message)
}
