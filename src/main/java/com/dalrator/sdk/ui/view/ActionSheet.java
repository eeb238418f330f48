/*
 * ActionSheetBuilder collects the titles, the outside-touch flag and the listener. show() puts
 * these into a Bundle of arguments and shows a new fragment. onCreateDialog reads them back,
 * adding one button per other title and then a final cancel button. The cancelled flag starts true
 * and only an other-button tap clears it, so onDismiss reports a cancel for the cancel button,
 * outside touches and back presses alike.
 */
package com.dalrator.sdk.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A sheet of choice buttons with a cancel button under them; the listener gets the chosen index
 * and the dismissal.
 */
public class ActionSheet extends DialogFragment {

	/**
	 * For one tap, onOtherButtonClick arrives before onDismiss, because the button calls the
	 * listener first and then dismiss.
	 */
	public interface ActionSheetListener {
		void onDismiss(ActionSheet actionSheet, boolean isCancel);

		void onOtherButtonClick(ActionSheet actionSheet, int index);
	}

	/**
	 * May be null; both callbacks check it before use.
	 */
	private ActionSheetListener listener;
	private boolean cancelled = true;

	public static ActionSheetBuilder createBuilder(Context context, FragmentManager fragmentManager) {
		return new ActionSheetBuilder(context, fragmentManager);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		Context context = getActivity();
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout sheet = new LinearLayout(context);
		sheet.setOrientation(LinearLayout.VERTICAL);
		String[] titles = args.getStringArray("other_titles");
		// A null title array gives a sheet with only the cancel button.
		for (int i = 0; titles != null && i < titles.length; i++) {
			final int index = i;
			Button button = new Button(context);
			button.setText(titles[i]);
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Cleared before dismiss, so the onDismiss that follows reports isCancel as
					// false.
					cancelled = false;
					if (listener != null)
						listener.onOtherButtonClick(ActionSheet.this, index);
					dismiss();
				}
			});
			sheet.addView(button);
		}
		Button cancel = new Button(context);
		cancel.setText(args.getString("cancel_title"));
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		sheet.addView(cancel);
		dialog.setContentView(sheet);
		// Outside touches close the sheet only when the builder set the flag; the default false
		// keeps it open.
		dialog.setCanceledOnTouchOutside(args.getBoolean("cancelable_outside"));
		return dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// The listener hears of the dismissal only after the framework has handled it.
		super.onDismiss(dialog);
		if (listener != null)
			listener.onDismiss(this, cancelled);
	}

	public static class ActionSheetBuilder {
		private FragmentManager fragmentManager;
		private String cancelTitle;
		private String[] otherTitles;
		private boolean cancelableOutside;
		private ActionSheetListener listener;

		ActionSheetBuilder(Context context, FragmentManager fragmentManager) {
			this.fragmentManager = fragmentManager;
		}

		public ActionSheetBuilder setCancelButtonTitle(String title) {
			cancelTitle = title;
			return this;
		}

		public ActionSheetBuilder setOtherButtonTitles(String... titles) {
			otherTitles = titles;
			return this;
		}

		public ActionSheetBuilder setCancelableOnTouchOutside(boolean cancelable) {
			cancelableOutside = cancelable;
			return this;
		}

		public ActionSheetBuilder setListener(ActionSheetListener listener) {
			this.listener = listener;
			return this;
		}

		/**
		 * Each call builds a new fragment from the builder's current values, so calling show twice
		 * shows two sheets.
		 */
		public ActionSheet show() {
			Bundle args = new Bundle();
			args.putString("cancel_title", cancelTitle);
			args.putStringArray("other_titles", otherTitles);
			args.putBoolean("cancelable_outside", cancelableOutside);
			ActionSheet sheet = new ActionSheet();
			sheet.setArguments(args);
			sheet.listener = listener;
			// Every sheet is added under the same "actionSheet" tag.
			sheet.show(fragmentManager, "actionSheet");
			return sheet;
		}
	}
}
