package com.dalrator.sdk.engine;

import com.dalrator.sdk.tools.Logger;

/**
 * Resolves names like "R.layout.foo" to the int of field foo of the loaded R class's nested
 * class layout, by reflection. getStatus() is 0 until an R class is loaded.
 */
public class ResourceHelper {
	public static final String APP_R_CLASS = "com.dalrator.apps.toubiaobaogongkaiban.R";
	private static String rClassName;
	private static int status = 0;

	public static int getStatus() {
		return status;
	}

	public static void load(String className) {
		try {
			Class.forName(className);
			rClassName = className;
			status = 1;
		} catch (ClassNotFoundException e) {
			Logger.log("ResourceHelper", "no R class " + className);
		}
	}

	public static int resId(String name) {
		if (status == 0)
			load(APP_R_CLASS);
		// "R.layout.foo" -> class R$layout, field foo
		String[] parts = name.split("\\.");
		try {
			Class c = Class.forName(rClassName + "$" + parts[1]);
			return c.getField(parts[2]).getInt(null);
		} catch (Exception e) {
			Logger.log("ResourceHelper", "no resource " + name);
			return 0;
		}
	}
}
