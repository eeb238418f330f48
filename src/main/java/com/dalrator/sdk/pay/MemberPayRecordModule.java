/*
 * A SpotliveModule adding nothing: its constructor just passes the context up.
 */
package com.dalrator.sdk.pay;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class MemberPayRecordModule extends SpotliveModule {

	public MemberPayRecordModule(Context context) {
		super(context);
	}
}
