/*
 * Builds readable route titles from the string arrays in resources and loads route points from GPX
 * assets whose paths come from those same entries, so one index is shared by the title list and
 * the route loader. mapProvider 0 picks the global list and folder, and any other value picks the
 * china ones. parseGpx turns the first track segment into ElevationPoint objects carrying
 * cumulative distance and bearing, and getDefaultRote wraps it by index. convertRoutePoints loads
 * the first china route, sends its coordinates to a web conversion service asynchronously, and
 * pairs the returned coordinates with the original elevations by position.
 */
package com.quaveza.iconsole4th.def;

import android.location.Location;

import com.quaveza.iconsole4th.App;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.util.ElevationPoint;
import com.quaveza.iconsole4th.util.UnitUtil;

import io.ticofab.androidgpxparser.parser.GPXParser;
import io.ticofab.androidgpxparser.parser.domain.Gpx;
import io.ticofab.androidgpxparser.parser.domain.Track;
import io.ticofab.androidgpxparser.parser.domain.TrackPoint;
import io.ticofab.androidgpxparser.parser.domain.TrackSegment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class DefaultRoute {
    /**
     * Returns one display string per resource entry in the same order, so a list position matches
     * the index passed to getDefaultRote.
     */
    public static String[] getTitles(int mapProvider) {
        String[] gpxTitles;

        if (mapProvider == 0) {   //  global routes
            gpxTitles = App.getAppContext().getResources().getStringArray(R.array.global_route_list);
        } else {                  //  china routes
            gpxTitles = App.getAppContext().getResources().getStringArray(R.array.china_route_list);
        }

        //  convert route title to readable string
        //  '1. Bilbao 35.4km'
        String[] items = new String[gpxTitles.length];
        for (int i = 0; i < gpxTitles.length; i++) {
            // Splitting on " [" or "]" turns an entry like "Name [65.0km]" into {"Name",
            // "65.0km"}; split drops the trailing empty piece, so an entry without brackets yields
            // one piece and is shown unchanged.
            String [] plain = gpxTitles[i].split(" \\[|\\]");
            if (plain.length < 2) {
                items[i] = gpxTitles[i];
                continue;
            }

            try {
                //  65.0km
                double distance = Double.parseDouble(plain[1].replace("km", ""));
                // The number is read as kilometres, converted by UnitUtil to the user's unit and
                // prefixed with the 1-based position, so index 0 with "Name [65.0km]" gives "1.
                // Name " followed by 65.0 km in the user's distance unit and its unit label.
                items[i] = String.format("%d. %s %.1f%s", (i+1), plain[0], UnitUtil.distanceToUserUnit(distance), UnitUtil.getDistanceUnit());
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A parse or format failure leaves the slot null, so the raw entry is shown instead.
            if (items[i] == null) {
                items[i] = gpxTitles[i];
            }
        }

        return items;
    }

    public static List<ElevationPoint> getDefaultRote(int index, int mapProvider) {
        String[] gpxTitles;
        String pathPreFix;

        if (mapProvider == 0) {   //  global routes
            gpxTitles = App.getAppContext().getResources().getStringArray(R.array.global_route_list);
            pathPreFix = "global/";
        } else {                  //  china routes
            gpxTitles = App.getAppContext().getResources().getStringArray(R.array.china_route_list);
            pathPreFix = "china/";
        }

        // An out-of-range index returns null rather than throwing.
        if (index < 0 || index >= gpxTitles.length) {
            return null;
        }

        //  load route points from the gpx file in assets
        String route = pathPreFix + gpxTitles[index];
        // The full raw entry, bracketed distance included, is the asset name, and parseGpx adds
        // the extension, so index 0 of the china list opens china/<entry>.gpx.
        return parseGpx(route);
    }

    public static void convertRoutePoints() {
        // Always uses the first china route; the steps below assume it loads with at least one
        // point, because the trailing separator is removed unconditionally.
        List<ElevationPoint> points = getDefaultRote(0, 1);

        //  raw format
        //  Sample: 116.481488,39.990464|116.481281,39.990465
        StringBuilder latLonBuilder = new StringBuilder();
        for (ElevationPoint pt : points) {
            latLonBuilder.append(String.format("%.6f,%.6f|", pt.getLng(), pt.getLat()));
        }
        // Removes the final "|" appended after the last pair.
        latLonBuilder.delete(latLonBuilder.length() - 1, latLonBuilder.length());

        String latLonStr = latLonBuilder.toString();

        //  convert gps coordinates via web api
        HttpUrl httpUrl = HttpUrl.parse("http://restapi.amap.com/v3/assistant/coordinate/convert")
                .newBuilder()
                .addQueryParameter("locations", latLonStr)
                .addQueryParameter("coordsys", "gps")
                .addQueryParameter("output", "json")
                .addQueryParameter("key", "YOUR_AMAP_API_KEY")
                .build();

        Request request = new Request.Builder().url(httpUrl)
                .get()
                .build();

        OkHttpClient client = new OkHttpClient();
        // enqueue returns at once; the callback runs later on an OkHttp worker thread and reads
        // points from there after this method has returned.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body as text; a JSON error or a missing locations field lands in
                // the outer catch and is ignored.
                String result = response.body().string();

                try {
                    JSONObject json = new JSONObject(result);

                    //  sample: 116.481488,39.990464;116.481281,39.990465
                    String latLonStr = json.getString("locations");
                    String[] segs = latLonStr.split(";");

                    //  converted points with the original elevation data
                    List<ElevationPoint> newPoints = new ArrayList<>();
                    for (int i = 0; i < segs.length; i++) {
                        try {
                            String[] latLonArray = segs[i].split(",");
                            double lng = Double.parseDouble(latLonArray[0]);
                            double lat = Double.parseDouble(latLonArray[1]);

                            // Elevation is taken from the original point at the same position, so
                            // this relies on the service returning coordinates in the same order
                            // and count; a malformed pair is skipped without shifting the index.
                            ElevationPoint newPt = new ElevationPoint(lat, lng, points.get(i).getElevation());
                            newPoints.add(newPt);
                        } catch (Exception ex) {
                        }
                    }

                    StringBuffer buffer = new StringBuffer();
                    for (ElevationPoint newPt : newPoints) {
                        buffer.append(String.format("%.6f,%.6f,%d", newPt.getLng(), newPt.getLat(), (int) newPt.getElevation()));
                    }

                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * load planned route from assets
     * @param assetsPath path inside the assets folder without extension, ex: global/Bilbao
     * @return route points, or null if the gpx file has no usable track
     */
    public static List<ElevationPoint> parseGpx(String assetsPath) {
        GPXParser parser = new GPXParser();
        Gpx parsedGpx = null;
        try {
            // Opens assetsPath plus ".gpx" from the app assets; an I/O or XML error is printed and
            // leaves parsedGpx null, which makes the method return null.
            InputStream in = App.getAppContext().getAssets().open(String.format("%s.gpx", assetsPath));
            parsedGpx = parser.parse(in); // consider using a background thread
        } catch (IOException | XmlPullParserException e) {
            e.printStackTrace();
        }

        if (parsedGpx == null) {
            return null;
        }

        // Only the first segment of the first track is used, and a missing level at any step
        // returns null.
        if (parsedGpx.getTracks() == null || parsedGpx.getTracks().size() <= 0 ) {
            return null;
        }

        //  get the first track
        if (parsedGpx.getTracks().get(0).getTrackSegments() == null ||
            parsedGpx.getTracks().get(0).getTrackSegments().size() <= 0 ||
            parsedGpx.getTracks().get(0).getTrackSegments().get(0).getTrackPoints() == null) {
            return null;
        }

        List<TrackPoint> sources = parsedGpx.getTracks().get(0).getTrackSegments().get(0).getTrackPoints();

        List<ElevationPoint> points = new ArrayList<>();
        for (TrackPoint src : sources) {
            ElevationPoint pt = new ElevationPoint();
            pt.setLng(src.getLongitude());
            pt.setLat(src.getLatitude());
            pt.setElevation(src.getElevation());
            points.add(pt);
        }

        //  calculate distance and bearing degree
        int size = points.size();
        double distance = 0.0;
        // Three Location objects are reused for every step instead of allocating one per point.
        Location curr = new Location("");
        Location next = new Location("");
        Location prev = new Location("");
        // Distance accumulates in metres from the first point and is stored on the later point of
        // each pair, so point 0 keeps its initial value; legs of 100 m and 50 m give the second
        // point 100 and the third 150.
        for (int i = 0; i < size; i++) {
            curr.setLatitude(points.get(i).getLat());
            curr.setLongitude(points.get(i).getLng());

            // The last point has no successor, so its bearing is taken toward the previous point,
            // pointing back along the route; this branch reads index i-1.
            if (i == size - 1) {
                //  last point
                prev.setLatitude(points.get(i-1).getLat());
                prev.setLongitude(points.get(i-1).getLng());

                double degree = (double) curr.bearingTo(prev);
                points.get(i).setDegree(degree);
            } else {
                next.setLatitude(points.get(i+1).getLat());
                next.setLongitude(points.get(i+1).getLng());

                distance += (double) curr.distanceTo(next);
                points.get(i+1).setDistance(distance);

                // Every other point gets the bearing toward its successor.
                double degree = (double) curr.bearingTo(next);
                points.get(i).setDegree(degree);
            }
        }

        return points;
    }
}
