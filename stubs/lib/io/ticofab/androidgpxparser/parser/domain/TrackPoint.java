// Stand-in for android-gpx-parser (io.ticofab.androidgpxparser), written for this app, with only
// the members the app calls.
package io.ticofab.androidgpxparser.parser.domain;

/** A track point (trkpt): latitude and longitude in degrees, elevation in metres (0 when absent). */
public class TrackPoint {
    private final double latitude;
    private final double longitude;
    private final double elevation;

    public TrackPoint(double latitude, double longitude, double elevation) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.elevation = elevation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Gives 0 for a point without ele; the library returns a Double that is null then.
     */
    public double getElevation() {
        return elevation;
    }

    @Override
    public String toString() {
        return "TrackPoint{" + latitude + ", " + longitude + ", " + elevation + "}";
    }
}
