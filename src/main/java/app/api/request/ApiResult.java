package app.api.request;

import android.support.annotation.Nullable;

/**
 * Holds the parsed data and the message of a response.
 */
public class ApiResult<M> {
	M data;
	String message;

	@Nullable
	public M getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}

	public void setData(M data) {
		this.data = data;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
