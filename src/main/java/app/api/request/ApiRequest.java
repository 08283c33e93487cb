package app.api.request;

import app.api.response.ApiCallback;
import app.util.StringUtils;

import java.io.Serializable;
import java.util.UUID;

/**
 * Model class for dealing with HTTP requests easier.
 * It is a simple POJO class.
 */
public class ApiRequest implements Serializable {
	public enum HttpMethod {GET, POST, PUT, DELETE}
	public HttpMethod method;
	private HttpMethod defaultMethod = method = HttpMethod.GET;
	private RequestListener listener;
	private ApiCallback callback;
	private String requestId;
	private boolean cancelled = false;
	public String defaultBaseUrl;
	public String baseUrl;
	public String path;
	public boolean forceRefresh = false;

	private int attempts;
	private int retries;
	private boolean completed = false;

	public ApiRequest(String path) {
		this.path = path;
	}

	public ApiRequest(String path, HttpMethod method) {
		this(path);
		this.method = method;
		defaultMethod = method;
	}

	public ApiRequest(String baseUrl, String path, HttpMethod method) {
		this(path, method);
		this.baseUrl = baseUrl;
	}

	public void setDelayMillis(long delay) {
	}

	/**
	 * Returns the callback function.
	 * @return The callback function.
	 */
	public ApiCallback getCallback() {
		return callback;
	}


	public String getFullUrl() {
		return StringUtils.isEmpty(baseUrl) ? defaultBaseUrl + path : baseUrl + path;
	}

	/**
	 * Returns how many times the request attempted to be performed.
	 * @return How many times the request attempted to be performed.
	 */
	public int getAttempts() {
		return attempts;
	}

	/**
	 * Returns how many times the request attempted to be retransmitted.
	 * @return How many times the request attempted to be retransmitted.
	 */
	public int getRetries() {
		return retries;
	}

	/**
	 * Returns the listener for when this request is made.
	 * @return The listener for when this request is made.
	 */
	public RequestListener getListener() {
		return listener;
	}

	/**
	 * Returns the unique request id for this request.
	 * @return The unique request id for this request.
	 */
	public String getRequestId() {
		return requestId;
	}

	public String getShortRequestId() {
		return requestId.substring(0, 6);
	}

	/**
	 * Increments the number of attempts to perform this request.
	 */
	public void incrementAttempts() {
		attempts++;
	}

	/**
	 * Increments the number of retries to send the results for this request.
	 */
	public void incrementRetries() {
		retries++;
	}

	/**
	 * Restarts the ApiRequest by creating a new unique request id and resetting the method, attempts, retries and cancelled flag.
	 */
	public void restart() {
		requestId = UUID.randomUUID().toString();
		completed = false;
		method = defaultMethod;
		resetAttempts();
		resetRetries();
		setCancelled(false);
		setDelayMillis(0);
	}

	/**
	 * Sets the number of attempts to perform this request to zero (0).
	 */
	public void resetAttempts() {
		attempts = 0;
	}

	/**
	 * Sets the number of retries to send the results for this request to zero (0).
	 */
	public void resetRetries() {
		retries = 0;
	}

	/**
	 * Returns whether this request has been complete or not.
	 * @return Whether this request has been complete or not.
	 */
	public boolean isCompleted() {
		return completed;
	}

	/**
	 * Checks if this request has been cancelled.
	 * @return Whether this request has been cancelled.
	 */
	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * Sets the callback function.
	 * @param callback The callback function.
	 */
	public void setCallback(ApiCallback callback) {
		this.callback = callback;
	}

	/**
	 * Sets whether the request has been cancelled.
	 * @param cancelled Whether the request has been cancelled.
	 */
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public interface RequestListener {
		/**
		 * Callback method that is called when a request is made.
		 */
		void onRequest(ApiRequest request);
	}
}
