// Stand-in for android-gpx-parser (io.ticofab.androidgpxparser), written for this app, with only
// the members the app calls.
package io.ticofab.androidgpxparser.parser.domain;

import java.util.Collections;
import java.util.List;

/** A parsed GPX document: its tracks, in file order. */
public class Gpx {
    private final List<Track> tracks;

    public Gpx(List<Track> tracks) {
        this.tracks = Collections.unmodifiableList(tracks);
    }

    public List<Track> getTracks() {
        return tracks;
    }
}
