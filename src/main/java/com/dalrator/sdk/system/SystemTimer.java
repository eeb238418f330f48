package com.dalrator.sdk.system;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * Runs timer tasks on the main thread: first after delay, then every period ms until cancel.
 */
public class SystemTimer {

	private final Handler handler = new Handler(Looper.getMainLooper());

	public void scheduleTask(final TimerTask task, long delay, final long period) {
		handler.postDelayed(new Runnable() {
			public void run() {
				handler.postDelayed(this, period);
				task.run();
			}
		}, delay);
	}

	public void cancel() {
		handler.removeCallbacksAndMessages(null);
	}
}
