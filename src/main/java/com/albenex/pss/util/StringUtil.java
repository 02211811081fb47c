/*
 * True only for a non-null string of at least one character; whitespace counts as content.
 */
package com.albenex.pss.util;

public class StringUtil {

	public static boolean isNotEmpty(String value) {
		return value != null && !value.isEmpty();
	}
}
