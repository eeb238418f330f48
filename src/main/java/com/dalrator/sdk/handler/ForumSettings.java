package com.dalrator.sdk.handler;

/** Which flavour the Dazibao screens run in: "forum" or "dazibao". */
public class ForumSettings {
	public static String mode = "dazibao";
}
