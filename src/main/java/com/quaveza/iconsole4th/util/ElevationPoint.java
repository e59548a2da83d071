/*
 * Adds an elevation value to a path point, stored as given with no check of range.
 */
package com.quaveza.iconsole4th.util;

/**
 * A route point with its elevation in metres above sea level. It is a PathPoint, so it also
 * carries the bearing that DefaultRoute sets on each point.
 */
public class ElevationPoint extends PathPoint {
    private double elevation;

    /**
     * The empty constructor leaves the elevation at 0.
     */
    public ElevationPoint(){}

    public ElevationPoint(double lat, double lng, double elevation) {
        super(lat, lng);
        this.elevation = elevation;
    }

    public double getElevation() {
        return elevation;
    }

    public void setElevation(double elevation) {
        this.elevation = elevation;
    }
}
