package app.error;

/**
 * Runtime exception carrying a message.
 */
public class ApiException extends RuntimeException {
    /**
     * Constructs a new exception with the provided message.
     * @param message The error message.
     */
    public ApiException(String message) {
        super(message);
    }
}
