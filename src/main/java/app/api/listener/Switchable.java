package app.api.listener;

public interface Switchable {
	/**
	 * Returns whether this is enabled.
	 * @return True if enabled.
	 */
	boolean isEnabled();
}
