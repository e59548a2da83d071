// Stand-in for android-gpx-parser (io.ticofab.androidgpxparser), written for this app, with only
// the members the app calls.
package io.ticofab.androidgpxparser.parser;

import android.util.Xml;

import io.ticofab.androidgpxparser.parser.domain.Gpx;
import io.ticofab.androidgpxparser.parser.domain.Track;
import io.ticofab.androidgpxparser.parser.domain.TrackPoint;
import io.ticofab.androidgpxparser.parser.domain.TrackSegment;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the tracks of a GPX file: gpx / trk / trkseg / trkpt (lat and lon attributes, optional ele
 * child). Everything else (metadata, waypoints, routes, extensions, times) is skipped. Element
 * names are matched without their namespace prefix.
 */
public class GPXParser {
    /** Parses the whole stream and closes it. */
    public Gpx parse(InputStream in) throws XmlPullParserException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            parser.nextTag();
            require(parser, "gpx");
            List<Track> tracks = new ArrayList<>();
            while (next(parser) != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("trk".equals(name(parser))) {
                    tracks.add(readTrack(parser));
                } else {
                    skip(parser);
                }
            }
            return new Gpx(tracks);
        } finally {
            in.close();
        }
    }

    private Track readTrack(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<TrackSegment> segments = new ArrayList<>();
        while (next(parser) != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if ("trkseg".equals(name(parser))) {
                segments.add(readSegment(parser));
            } else {
                skip(parser);
            }
        }
        // Only the segments are kept: a trk's name and other children are skipped, while the
        // library's Track also carries values such as getTrackName.
        return new Track(segments);
    }

    private TrackSegment readSegment(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<TrackPoint> points = new ArrayList<>();
        while (next(parser) != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if ("trkpt".equals(name(parser))) {
                points.add(readPoint(parser));
            } else {
                skip(parser);
            }
        }
        return new TrackSegment(points);
    }

    private TrackPoint readPoint(XmlPullParser parser) throws XmlPullParserException, IOException {
        double lat = number(parser, parser.getAttributeValue(null, "lat"), "lat");
        double lon = number(parser, parser.getAttributeValue(null, "lon"), "lon");
        double ele = 0;
        while (next(parser) != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if ("ele".equals(name(parser))) {
                ele = number(parser, parser.nextText(), "ele");
            } else {
                skip(parser);
            }
        }
        return new TrackPoint(lat, lon, ele);
    }

    private static double number(XmlPullParser parser, String text, String what) throws XmlPullParserException {
        if (text == null) {
            throw new XmlPullParserException("trkpt without " + what, parser, null);
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            throw new XmlPullParserException("bad " + what + ": " + text, parser, e);
        }
    }

    /** The next event inside the current element; a document that ends there is an error. */
    private static int next(XmlPullParser parser) throws XmlPullParserException, IOException {
        int event = parser.next();
        if (event == XmlPullParser.END_DOCUMENT) {
            throw new XmlPullParserException("unexpected end of document", parser, null);
        }
        return event;
    }

    private static String name(XmlPullParser parser) {
        String name = parser.getName();
        int colon = name.indexOf(':');
        return colon < 0 ? name : name.substring(colon + 1);
    }

    private static void require(XmlPullParser parser, String element) throws XmlPullParserException {
        if (parser.getEventType() != XmlPullParser.START_TAG || !element.equals(name(parser))) {
            throw new XmlPullParserException("expected <" + element + ">", parser, null);
        }
    }

    private static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        int depth = 1;
        while (depth != 0) {
            int event = next(parser);
            if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.START_TAG) {
                depth++;
            }
        }
    }
}
