package com.dalrator.sdk.system.event;

/** System event hooks of the engine. */
public class DalratorEventListener {
	/** Detaches the engine's system listeners at shutdown; this app registers none. */
	public static void detachListeners() {
	}
}
