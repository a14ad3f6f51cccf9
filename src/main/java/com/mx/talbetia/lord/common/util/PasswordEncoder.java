package com.mx.talbetia.lord.common.util;

import java.security.MessageDigest;

/**
 * The password as the server takes it: the MD5 of its UTF-8 bytes, in lower-case hex.
 */
public class PasswordEncoder {

	public static String encode(String password) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
