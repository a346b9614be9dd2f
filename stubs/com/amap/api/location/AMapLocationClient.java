/*
 * Stand-in for the location SDK (com.amap.api.location): the client the app starts and stops.
 * The vendor SDK needs its own location server; this one reports what the host's Android
 * services give instead. On each round it takes the newest last known fix of the GPS and
 * network providers (LocationManager), reverse-geocodes it with the host's Geocoder when the
 * option asks for an address, and hands the result to the listener on the main thread.
 * Locating once gives one result; otherwise a round follows every interval until stopLocation.
 *
 * Error codes, as the app's callers read them: 0 a fix; 4 the geocoder could not be reached
 * (network); 12 no location permission; 13 no provider has a fix; 14 the geocoder has no
 * address for the fix.
 *
 * Under Robolectric a run sets the fix with
 * shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location) and the
 * address with shadowOf(AMapLocationClient.getGeocoder(context)).setFromLocation(addresses).
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {

    private static final int ERROR_NETWORK = 4;
    private static final int ERROR_NO_PERMISSION = 12;
    private static final int ERROR_NO_FIX = 13;
    private static final int ERROR_NO_ADDRESS = 14;

    private static Context geocoderContext;
    private static Geocoder geocoder;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private boolean pending;

    private final Runnable round = new Runnable() {
        @Override
        public void run() {
            pending = false;
            if (!started) {
                return;
            }
            AMapLocationClientOption current = option;
            if (current.onceLocation) {
                started = false;
            }
            AMapLocation result = locate(current);
            if (listener != null) {
                listener.onLocationChanged(result);
            }
            // The listener may have stopped or restarted the client.
            if (started && !pending && !current.onceLocation) {
                pending = true;
                handler.postDelayed(this, current.interval);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The one Geocoder the stand-in asks for addresses, made for the application of the given
     * context (a new application gets a new one).
     */
    public static synchronized Geocoder getGeocoder(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (geocoder == null || geocoderContext != app) {
            geocoderContext = app;
            geocoder = new Geocoder(app, Locale.CHINA);
        }
        return geocoder;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** Starts (or restarts) locating; the first result follows on the main thread. */
    public void startLocation() {
        handler.removeCallbacks(round);
        started = true;
        pending = true;
        handler.post(round);
    }

    public void stopLocation() {
        started = false;
        pending = false;
        handler.removeCallbacks(round);
    }

    /** Stops locating for good: the client hands nothing more to its listener. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate(AMapLocationClientOption current) {
        AMapLocation result = new AMapLocation();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        try {
            fix = newer(lastKnown(manager, LocationManager.GPS_PROVIDER, current),
                    lastKnown(manager, LocationManager.NETWORK_PROVIDER, current));
        } catch (SecurityException e) {
            result.errorCode = ERROR_NO_PERMISSION;
            result.errorInfo = "缺少定位权限";
            return result;
        }
        if (fix == null) {
            result.errorCode = ERROR_NO_FIX;
            result.errorInfo = "定位失败，暂无可用的位置信息";
            return result;
        }
        result.locationType = LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? 1 : 2;
        result.latitude = fix.getLatitude();
        result.longitude = fix.getLongitude();
        result.accuracy = fix.getAccuracy();
        result.time = fix.getTime();
        if (current.needAddress) {
            List<Address> addresses;
            try {
                addresses = Geocoder.isPresent()
                        ? getGeocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1)
                        : null;
            } catch (IOException e) {
                result.errorCode = ERROR_NETWORK;
                result.errorInfo = "地址解析失败：" + e.getMessage();
                return result;
            }
            if (addresses == null || addresses.isEmpty()) {
                result.errorCode = ERROR_NO_ADDRESS;
                result.errorInfo = "定位失败，无法获取当前位置的地址";
                return result;
            }
            fillAddress(result, addresses.get(0));
        }
        return result;
    }

    private Location lastKnown(LocationManager manager, String provider, AMapLocationClientOption current) {
        if (manager == null) {
            return null;
        }
        Location location = manager.getLastKnownLocation(provider);
        if (location != null && !current.mockEnable && Build.VERSION.SDK_INT >= 18
                && location.isFromMockProvider()) {
            return null;
        }
        return location;
    }

    private static Location newer(Location a, Location b) {
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        return b.getTime() > a.getTime() ? b : a;
    }

    private static void fillAddress(AMapLocation result, Address address) {
        result.country = text(address.getCountryName());
        result.province = text(address.getAdminArea());
        result.city = text(address.getLocality() != null ? address.getLocality() : address.getSubAdminArea());
        result.district = text(address.getSubLocality());
        result.street = text(address.getThoroughfare());
        result.streetNum = text(address.getSubThoroughfare());
        if (address.getMaxAddressLineIndex() >= 0 && address.getAddressLine(0) != null) {
            result.address = address.getAddressLine(0);
        } else {
            result.address = result.province + result.city + result.district + result.street + result.streetNum;
        }
    }

    private static String text(String value) {
        return value != null ? value : "";
    }
}
