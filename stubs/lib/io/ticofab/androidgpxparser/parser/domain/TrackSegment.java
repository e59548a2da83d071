// Stand-in for android-gpx-parser (io.ticofab.androidgpxparser), written for this app, with only
// the members the app calls.
package io.ticofab.androidgpxparser.parser.domain;

import java.util.Collections;
import java.util.List;

/** A track segment (trkseg): its points, in file order. */
public class TrackSegment {
    private final List<TrackPoint> trackPoints;

    public TrackSegment(List<TrackPoint> trackPoints) {
        this.trackPoints = Collections.unmodifiableList(trackPoints);
    }

    public List<TrackPoint> getTrackPoints() {
        return trackPoints;
    }
}
