package com.dalrator.sdk.ui.stage.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dalrator.myapp.CrashApplication;

/**
 * Base of the app's activities: each is recorded with the application so finishAll can close it.
 */
public class DalratorActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getApplication() instanceof CrashApplication)
			((CrashApplication) getApplication()).addActivity(this);
	}
}
