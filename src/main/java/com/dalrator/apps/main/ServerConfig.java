/*
 * Holds the server base URL and a changeable cached URL as static fields shared across the app.
 */
package com.dalrator.apps.main;

public class ServerConfig {
	public static String baseUrl = "https://mob.appserver.example";
	public static String cachedUrl;
}
