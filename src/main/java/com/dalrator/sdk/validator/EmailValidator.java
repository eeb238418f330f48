/*
 * True for a local part, an @ and labels ending in a letters-only label of two or more; null gives
 * false.
 */
package com.dalrator.sdk.validator;

import java.util.regex.Pattern;

public class EmailValidator {

	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	public static boolean validate(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}
}
