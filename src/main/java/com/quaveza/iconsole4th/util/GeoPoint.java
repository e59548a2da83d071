/*
 * Stores a latitude, a longitude and a route distance as plain fields that subclasses may set
 * directly. It also converts to and from the Maps LatLng.
 */
package com.quaveza.iconsole4th.util;

import com.google.android.gms.maps.model.LatLng;

/**
 * A point on the map with its distance, in metres, from the start of the route. The distance
 * stays 0 until setDistance is called.
 */
public class GeoPoint {
    protected double lat;
    protected double lng;
    protected double distance;

    public GeoPoint(){}

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * A new LatLng each call, so changing the point later does not change a returned value.
     */
    public LatLng getLatLng() {
        // LatLng clamps latitude to -90..90 and wraps longitude into -180..180, so a stored
        // longitude of 190 comes back as -170.
        return new LatLng(lat, lng);
    }

    public void setLatLng(LatLng latLng) {
        this.lat = latLng.latitude;
        this.lng = latLng.longitude;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
