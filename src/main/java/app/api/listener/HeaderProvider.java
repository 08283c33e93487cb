package app.api.listener;

import java.util.Map;

/**
 * A listener interface for returning the headers that needs to be added dynamically to the HTTP Connection request.
 */
public interface HeaderProvider {
    /**
     * Returns the headers.
     * @return The headers.
     */
    Map<String, String> getHeaders();
}
