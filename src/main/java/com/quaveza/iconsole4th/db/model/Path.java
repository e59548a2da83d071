/*
 * Plain mutable pair of lat and lng values. The no-argument constructor leaves both at 0.0 until
 * the setters fill them.
 */
package com.quaveza.iconsole4th.db.model;

/**
 * One point of a workout's route; a record keeps them as a JSON list.
 */
public class Path {
    private double lat;
    private double lng;

    public Path() {
    }

    public Path(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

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
}
