package app.util;

import org.json.JSONObject;

/**
 * Parses Json message and returns the message or error code.<br><br>
 * The major benefit of this parser is that it does not throw any error, it returns a default value instead.
 */
public class JsonErrorParser {
	/**
	 * Parses a line of JSON string and returns the error code.<br>
	 * If the JSON does not have error information or if any error occurs, it will return -1.
	 * @param json The JSON string.
	 * @return The error code of the JSON, or -1 if error code does not exist.
	 */
	public static int parseErrorCode(String json) {
		return parseErrorCode(json, -1);
	}

	/**
	 * Parses a line of JSON string and returns the error message.<br>
	 * If the JSON does not have an overriding error message or if any error occurs, it will return null.
	 * @param json The JSON string.
	 * @return The error message of the JSON, or null if error message does not exist.
	 */
	public static String parseErrorMessage(String json) {
		try {
			JSONObject root = new JSONObject(json);
			if (root.has("error")) {
				JSONObject errorObj = root.optJSONObject("error");
				if (errorObj != null) {
					if (errorObj.getBoolean("override")) {
						return errorObj.getString("message");
					}
				}
			}
		} catch (Exception ignored) {}
		return null;
	}

	/**
	 * Parses a line of JSON string and returns the error code.<br>
	 * If the JSON does not have error information or if any error occurs, it will return defaultCode parameter.
	 * @param json        The JSON string.
	 * @param defaultCode The default error code used when there is no proper error code.
	 * @return The error code of the JSON, or defaultCode if error code does not exist.
	 */
	public static int parseErrorCode(String json, int defaultCode) {
		try {
			JSONObject root = new JSONObject(json);
			if (root.has("error")) {
				JSONObject errorObj = root.optJSONObject("error");
				if (errorObj != null) {
					return errorObj.getInt("code");
				}
				return root.getInt("error");
			}
			if (root.has("errorCode")) {
				return root.getInt("errorCode");
			}
		} catch (Exception ignored) {}
		return defaultCode;
	}
}
