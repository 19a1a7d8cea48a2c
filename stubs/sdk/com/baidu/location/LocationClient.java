// Stand-in for the Baidu location SDK's LocationClient, handed on to Android's own
// LocationManager: start() and requestLocation() read the last known position (GPS,
// then network) and give the registered listeners a BDLocation of type 161, with
// province/city/district from android.location.Geocoder when the option asks for
// the address and the geocoder answers, or of type 62 when there is no position.
// Results are delivered on the calling thread; there are no periodic updates.
package com.baidu.location;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

public class LocationClient {

	private final Context context;
	private final Geocoder geocoder;
	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
	private volatile LocationClientOption option = new LocationClientOption();
	private volatile boolean started;

	public LocationClient(Context context) {
		Context app = context.getApplicationContext();
		this.context = app != null ? app : context;
		this.geocoder = new Geocoder(this.context);
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		if (option != null) {
			this.option = option;
		}
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		started = true;
		deliver(locate());
	}

	public void stop() {
		started = false;
	}

	public void requestLocation() {
		if (started) {
			deliver(locate());
		}
	}

	private void deliver(BDLocation location) {
		for (BDLocationListener listener : listeners) {
			listener.onReceiveLocation(location);
		}
	}

	private BDLocation locate() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location last = null;
		if (manager != null) {
			last = lastKnown(manager, LocationManager.GPS_PROVIDER);
			if (last == null) {
				last = lastKnown(manager, LocationManager.NETWORK_PROVIDER);
			}
		}
		if (last == null) {
			return new BDLocation(BDLocation.TYPE_NONE, 0, 0, null, null, null, null);
		}
		Address address = option.wantsAddress() ? addressOf(last) : null;
		if (address == null) {
			return new BDLocation(BDLocation.TYPE_NET_LOCATION, last.getLatitude(), last.getLongitude(), null, null,
					null, null);
		}
		return new BDLocation(BDLocation.TYPE_NET_LOCATION, last.getLatitude(), last.getLongitude(),
				address.getAddressLine(0), address.getAdminArea(), address.getLocality(), address.getSubLocality());
	}

	private static Location lastKnown(LocationManager manager, String provider) {
		try {
			return manager.getLastKnownLocation(provider);
		} catch (SecurityException e) {
			return null; // no location permission
		} catch (IllegalArgumentException e) {
			return null; // no such provider
		}
	}

	@SuppressWarnings("deprecation")
	private Address addressOf(Location location) {
		if (!Geocoder.isPresent()) {
			return null;
		}
		try {
			List<Address> found = geocoder.getFromLocation(location.getLatitude(),
					location.getLongitude(), 1);
			return found == null || found.isEmpty() ? null : found.get(0);
		} catch (IOException e) {
			return null;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
