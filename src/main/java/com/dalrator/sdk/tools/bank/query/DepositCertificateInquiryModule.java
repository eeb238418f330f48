/*
 * Subclasses SpotliveModule without adding fields or methods; construction simply passes the given
 * Context to the base class.
 */
package com.dalrator.sdk.tools.bank.query;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class DepositCertificateInquiryModule extends SpotliveModule {

	public DepositCertificateInquiryModule(Context context) {
		super(context);
	}
}
