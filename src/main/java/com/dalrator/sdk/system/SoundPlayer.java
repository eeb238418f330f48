/*
 * Each call builds its own MediaPlayer for the resource, starts it, and lets it release itself on
 * completion.
 */
package com.dalrator.sdk.system;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays a raw sound resource once.
 */
public class SoundPlayer {

	public static void play(Context context, int resId) {
		MediaPlayer player = MediaPlayer.create(context, resId);
		// MediaPlayer.create gives null when the resource can't be prepared, so nothing is started
		// then.
		if (player == null)
			return;
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		player.start();
	}
}
