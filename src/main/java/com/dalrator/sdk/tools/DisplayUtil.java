package com.dalrator.sdk.tools;

import android.content.Context;

public class DisplayUtil {
	/** dp to whole pixels for the context's screen density, rounded. */
	public static int dipToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
}
