package com.dalrator.sdk.ui.module.store.model;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Lets the user pick a time of day; TimeSetListener writes it into timeText.
 */
public class TimeChooser {

	TextView timeText;
	private Context context;

	public TimeChooser(Context context, TextView timeText) {
		this.context = context;
		this.timeText = timeText;
	}

	public void show() {
		Calendar now = Calendar.getInstance();
		new TimePickerDialog(context, new TimeSetListener(this), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
	}
}
