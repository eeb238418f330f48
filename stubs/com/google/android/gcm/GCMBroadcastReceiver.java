// Stand-in for the GCM client library's GCMBroadcastReceiver: hands each GCM intent it receives to
// the app's GCMIntentService (the service of the package whose class is named GCMIntentService).
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String className = context.getPackageName() + ".GCMIntentService";
		try {
			ServiceInfo[] services = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
			if (services != null)
				for (ServiceInfo service : services)
					if (service.name.endsWith(".GCMIntentService"))
						className = service.name;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		intent.setClassName(context, className);
		context.startService(intent);
	}
}
