package app.api.response;

/**
 * Holds the body, HTTP response code and status code of a response.
 */
public class ApiResponse {
	String body;
	int responseCode;
	int statusCode = -1;

	public int getStatusCode() {
		return statusCode;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getBody() {
		return body;
	}

	public boolean hasStatusCode() {
		return statusCode != -1;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	/** Receives a response body; does nothing by default.
	 * @param body The Json response body.
	 */
	public void onBody(String body) {}
}
