// Stand-in for android-gpx-parser (io.ticofab.androidgpxparser), written for this app, with only
// the members the app calls.
package io.ticofab.androidgpxparser.parser.domain;

import java.util.Collections;
import java.util.List;

/** A track (trk): its segments, in file order. */
public class Track {
    private final List<TrackSegment> trackSegments;

    public Track(List<TrackSegment> trackSegments) {
        this.trackSegments = Collections.unmodifiableList(trackSegments);
    }

    public List<TrackSegment> getTrackSegments() {
        return trackSegments;
    }
}
