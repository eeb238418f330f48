/*
 * run() has an empty body; calling it changes nothing.
 */
package com.dalrator.sdk.engine;

public class EngineSetup {
	public static void run() {
	}
}
