// Stand-in for the Baidu location SDK's LocationClient: start() hands the platform's last fix (GPS if allowed and
// known, else network) to the listeners on the main thread, converted to Baidu coordinates for "bd09ll" and with
// the platform geocoder's address (else the position as text) for address type "all"; no fix hands on null.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Unlike the Baidu SDK, which gets its fixes from its own location service, start() here posts a
 * single delivery of the platform's last known fix, and stop() only cancels that delivery if it
 * has not yet run; a coordinate type other than bd09ll, the default gcj02 included, leaves the
 * platform's WGS-84 values unconverted.
 */
public class LocationClient {

	final Context context;
	final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	LocationClientOption option = new LocationClientOption();
	boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!started) {
					return;
				}
				BDLocation location = lastFix();
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	private BDLocation lastFix() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location fix = option.openGps ? manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
		if (fix == null) {
			fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (fix == null) {
			return null;
		}
		BDLocation location = new BDLocation();
		location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(fix.getTime()));
		location.locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider())
				? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
		location.latitude = fix.getLatitude();
		location.longitude = fix.getLongitude();
		location.radius = fix.getAccuracy();
		location.speed = fix.getSpeed();
		location.satelliteNumber = fix.getExtras() == null ? 0 : fix.getExtras().getInt("satellites");
		if ("bd09ll".equals(option.coorType)) {
			LatLng converted = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS)
					.coord(new LatLng(fix.getLatitude(), fix.getLongitude())).convert();
			location.latitude = converted.latitude;
			location.longitude = converted.longitude;
		}
		if ("all".equals(option.addrType)) {
			location.addrStr = address(fix.getLatitude(), fix.getLongitude());
			if (location.addrStr == null) {
				location.addrStr = String.format(Locale.US, "%.6f,%.6f", location.latitude, location.longitude);
			}
		}
		return location;
	}

	private String address(double latitude, double longitude) {
		try {
			List<Address> addresses = new Geocoder(context).getFromLocation(latitude, longitude, 1);
			if (addresses != null && !addresses.isEmpty() && addresses.get(0).getMaxAddressLineIndex() >= 0) {
				return addresses.get(0).getAddressLine(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
