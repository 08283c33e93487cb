package app.api.listener;

/**
 * A listener interface for returning a url when needed.
 */
public interface UrlProvider extends Switchable {
	/**
	 * Gets an URL for the given delay.
	 * @param delay The delay value.
	 * @return The selected URL.
	 */
	String getUrl(long delay);
}
