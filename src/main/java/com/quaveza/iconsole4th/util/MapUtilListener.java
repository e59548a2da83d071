/*
 * Callback interface that receives map results: the current location with its track, a geocoded
 * position, a route path with its length, elevation points, and street-view or route images.
 */
package com.quaveza.iconsole4th.util;

import android.graphics.drawable.Drawable;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * Map Utility Listener
 */

public interface MapUtilListener {
    void onUpdateLocation(LatLng latLng, List<LatLng> points);
    void onGetGeocodeLocation(LatLng latLng);
    void onGetDirectionPath(double pathLength, List<LatLng> points);
    void onGetElevation(List<ElevationPoint> points);
    void onGetStreetView(Drawable drawable);
    void onRequestRouteImageFinished(Drawable image);
}
