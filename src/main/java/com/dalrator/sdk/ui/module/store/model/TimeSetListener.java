/*
 * Writes the picked time into the owner's timeText as "-HH-MM" with each part zero-padded; for
 * example, 9:05 becomes "-09-05" and 14:30 becomes "-14-30".
 */
package com.dalrator.sdk.ui.module.store.model;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final TimeChooser owner;

	TimeSetListener(TimeChooser owner) {
		this.owner = owner;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		StringBuffer hbuff = new StringBuffer();
		// The picker gives hourOfDay in 0 to 23, so one check for values below 10 is enough to
		// produce two digits.
		if (hourOfDay < 10) {
			hbuff.append("0").append(hourOfDay);
		} else {
			hbuff.append(hourOfDay);
		}
		StringBuffer mbuff = new StringBuffer();
		if (minute < 10) {
			mbuff.append("0").append(minute);
		} else {
			mbuff.append(minute);
		}
		owner.timeText.setText("-" + hbuff.toString() + "-" + mbuff.toString());
	}
}
