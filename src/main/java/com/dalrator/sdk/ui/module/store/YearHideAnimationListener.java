/*
 * Sets the owner's yearList to GONE when an animation ends, so the list no longer takes space or
 * touches once it has slid out. Start and repeat events are ignored.
 */
package com.dalrator.sdk.ui.module.store;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the model list once its slide-out animation ends.
 */
class YearHideAnimationListener implements Animation.AnimationListener {
	final CarYearModule owner;

	YearHideAnimationListener(CarYearModule owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.yearList.setVisibility(View.GONE);
	}
}
