package app.util;

/**
 * Provides utility functions for dealing with String objects.
 */
public class StringUtils {
	/**
	 * Checks to see if a string is empty.
	 * A string is considered empty if it is null, its trimmed length is equal to 0,
	 * or its trimmed value is equal to "null".
	 * @param s The string to check.
	 * @return True if the string is empty, false if it is not.
	 */
	public static boolean isEmpty(String s) {
		return isEmpty(s, true);
	}

	/**
	 * Checks to see if a string is empty.
	 * A string is considered empty if it is null or its trimmed length is equal to 0,
	 * or, if <i>considerStrNull</i> is set to <b>true</b>, if the trimmed string's value is equal to "null".
	 * @param s               The string to check.
	 * @param considerStrNull If set to true, strings with value "null" will be considered null.
	 * @return True if the string is empty, false if it is not.
	 */
	public static boolean isEmpty(String s, boolean considerStrNull) {
		s = s == null ? null : s.trim();
		return s == null || s.isEmpty() || (considerStrNull && s.equals("null"));
	}
}
