/*
 * Converts a string to and from Base64 over its UTF-8 bytes; deCode reverses enCode.
 */
package com.miremex.library;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 本地保存密码用的可逆编码（Base64），不是加密
 */
public class BaseUtil {

	public static String enCode(String value) {
		// NO_WRAP keeps the output on one line, with no line breaks.
		return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	public static String deCode(String value) {
		return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
	}
}
