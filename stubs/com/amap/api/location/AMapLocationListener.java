/*
 * Stand-in for the location SDK (com.amap.api.location): the listener the app hands to
 * AMapLocationClient. See AMapLocationClient for where the results come from.
 */
package com.amap.api.location;

public interface AMapLocationListener {

    /** Called on the main thread with each result, a fix or an error. */
    void onLocationChanged(AMapLocation location);
}
