package com.dalrator.sdk.pay;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil {

	/**
	 * Formats a time given in whole seconds as text, e.g. "1700000000" -> "2023-11-14 22:13:20".
	 */
	public static String format(String seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(seconds) * 1000));
	}
}
