/*
 * Shows a platform alert dialog with OK and Cancel buttons. OK runs whatever callback the field
 * holds at click time, so setCallback may come before or after show. Cancel only closes the
 * dialog.
 */
package com.dalrator.sdk.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks a yes/no question; the callback set at confirm time gets onConfirm.
 */
public class ConfirmDialog {

	public interface DialogCallback {
		void onConfirm();
	}

	private Context context;
	private DialogCallback callback;
	private AlertDialog dialog;

	public ConfirmDialog(Context context) {
		this.context = context;
	}

	public void setCallback(DialogCallback callback) {
		this.callback = callback;
	}

	public void show(String title, String message) {
		// A dialog still on screen is dismissed first, so repeated show calls leave only the
		// newest one visible.
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						if (callback != null)
							callback.onConfirm();
					}
				}).setNegativeButton(android.R.string.cancel, null).create();
		dialog.show();
	}
}
