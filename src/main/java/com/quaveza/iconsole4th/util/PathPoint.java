/*
 * A latitude and longitude point that also carries a heading in degrees, which stays 0 until set.
 */
package com.quaveza.iconsole4th.util;

/**
 * Route Point
 */
public class PathPoint extends GeoPoint{

    private double degree;

    public PathPoint(){}

    public PathPoint(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public void setDegree(double degree) {
        this.degree = degree;
    }

    public double getDegree() {
        return degree;
    }
}
