package com.mx.talbetia.sdk.jpush;

/**
 * Helpers for the push messages.
 */
public class PushMessageUtil {

	/** True when the text is null, empty or only blanks. */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
