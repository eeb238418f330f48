/*
 * A centred button whose background and text colour switch between two values while pressed.
 * setStyle takes two drawable resource ids and two colour ints, and the other methods pass
 * straight through to the inherited setters.
 */
package com.dalrator.sdk.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

/**
 * A button whose background and text colour follow its pressed state (setStyle).
 */
public class AyButton extends Button {

	public AyButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public void setStyle(int normalBackground, int pressedBackground, int normalTextColor, int pressedTextColor) {
		int pressed = android.R.attr.state_pressed;
		StateListDrawable background = new StateListDrawable();
		// The pressed entry goes first because the first matching entry wins and the empty set
		// matches every state. In the reversed order the pressed drawable would never show.
		background.addState(new int[] { pressed }, getResources().getDrawable(pressedBackground));
		background.addState(new int[0], getResources().getDrawable(normalBackground));
		setBackgroundDrawable(background);
		setTextColor(new ColorStateList(new int[][] { { pressed }, {} }, new int[] { pressedTextColor, normalTextColor }));
	}

	public void setButtonText(String text) {
		setText(text);
	}

	public void setButtonTextSize(int size) {
		setTextSize(size);
	}
}
