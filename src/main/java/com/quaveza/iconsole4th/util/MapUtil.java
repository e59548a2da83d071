/*
 * Plans a walking route and follows a runner along it, handing every result to a listener on the
 * main thread. getDirection asks the Directions web service for a route, decodes each step's
 * polyline into PathPoints that carry a cumulative distance in meters and a bearing, then asks the
 * Elevation service for samples along that route. updateCurrentDistance and getStreetViewRequset
 * turn a distance covered into a position by interpolating between path points, so a route must
 * first be loaded by getDirection or setPathPoints. Static route images, street-view images and
 * address geocoding are further asynchronous requests whose results go to the same listener
 * through the main-looper Handler.
 */
package com.quaveza.iconsole4th.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.quaveza.iconsole4th.App;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.db.model.Path;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds one route at a time: mPathPoints, mWaypoints, mElevationPoints and
 * mTotalDistanceInMeter are written from OkHttp callback threads and read by the public getters,
 * while listener calls are posted to the main looper.
 */
public class MapUtil {

    private static final String DIRECTIONS_API_ERROR = "Directions API error";

    private Context mAppContext;
    /**
     * Origin, then the intermediate waypoints in the order given, then destination; setPathPoints
     * instead stores only the first and last path point.
     */
    private ArrayList<LatLng> mWaypoints = new ArrayList<>();
    /**
     * Decoded route; each point holds its cumulative distance in meters from the first point and
     * the bearing toward the next point.
     */
    private ArrayList<PathPoint> mPathPoints = new ArrayList<>();
    /**
     * Samples from the last elevation response, with distances stretched to the route length.
     */
    private ArrayList<ElevationPoint> mElevationPoints = new ArrayList<>();
    private MapUtilListener mListener = null;

    /**
     * Bound to the main looper of the given context; every listener call is posted through it, so
     * the listener runs on the UI thread and not on OkHttp's worker threads.
     */
    private Handler mHandler;
    /**
     * One client is reused for every request in this class and is limited to HTTP/1.1.
     */
    private OkHttpClient mHttpClient = new OkHttpClient.Builder()
            .protocols(Collections.singletonList(Protocol.HTTP_1_1))
            .build();

    public MapUtil(Context context, MapUtilListener listener) {
        mAppContext = context;
        mListener = listener;
        mHandler = new Handler(mAppContext.getMainLooper());
    }

    /**
     * Assigns new lists instead of clearing the old ones, so lists already handed out by
     * getWaypoints or getElevationPoints keep their contents; mTotalDistanceInMeter and
     * mLastUpdateDistance keep their values.
     */
    public void clear() {
        mWaypoints = new ArrayList<>();
        mPathPoints = new ArrayList<>();
        mElevationPoints = new ArrayList<>();
    }

    // Decodes an encoded polyline string into path points.
    private List<PathPoint> decodePolylines(String encodedPath) {
        // Each coordinate is stored as a delta from the previous point, split into 5-bit chunks,
        // least significant first, with 63 added so each chunk is a printable character; the 0x20
        // bit marks that another chunk follows.
        int len = encodedPath.length();
        List<PathPoint> path = new ArrayList<>();
        int index = 0;
        int lat = 0;
        int lng = 0;

        // Every point consumes one latitude run and one longitude run; a string that ends partway
        // through a pair makes charAt throw.
        while (index < len) {
            int result = 0;
            int shift = 0;
            int b;
            do {
                // Example: 'A' is 65, so b is 2, has no continuation bit, and gives result 2; '@'
                // gives b 1 and result 1.
                b = encodedPath.charAt(index++) - 63;
                result |= (b & 0x1F) << shift;
                shift += 5;
            }
            while (b >= 0x20);
            // The low bit carries the sign: result 2 gives 2 >> 1 = 1, while result 1 is odd and
            // gives ~(0) = -1, and result 3 gives ~(1) = -2.
            int dlat = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
            // Deltas accumulate, so the first point's delta is its absolute value.
            lat += dlat;

            shift = 0;
            result = 0;
            do {
                b = encodedPath.charAt(index++) - 63;
                result |= (b & 0x1F) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
            lng += dlng;

            // Values are in units of 1e-5 degrees: an accumulated lat of 1298536 becomes 12.98536.
            LatLng latLng = new LatLng((((double) lat / 1E5)), (((double) lng / 1E5)));
            PathPoint pathPt = new PathPoint();
            pathPt.setLatLng(latLng);
            path.add(pathPt);
        }

        return path;
    }

    /**
     * Resets the route and rebuilds mWaypoints before sending a request, so getWaypoints reflects
     * the new request at once while path and distance stay empty until the response arrives;
     * waypoints must be non-null because addAll is called on it. mElevationPoints is not cleared
     * here.
     */
    public void getDirection(final LatLng originLatLng, final LatLng destLatLng, final List<LatLng> waypoints, int platform) {
        /*
         https://maps.googleapis.com/maps/api/directions/json?key=xxxxxx
                    &origin=12.98536,77.7031
                    &destination=13.06311,77.56115
                    &sensor=false&mode=walking
                    &waypoints=optimize:true|lat1,lng1|lat2,lng2|lat3,lng3
        */
        mPathPoints.clear();
        mTotalDistanceInMeter = 0;
        mWaypoints.clear();
        mWaypoints.add(originLatLng);
        mWaypoints.addAll(waypoints);
        mWaypoints.add(destLatLng);

        // Platform 0 selects the Google Directions request; any other value goes to
        // getDirectionAMap.
        if (platform == 0) {
            getDirectionGoogleMap(originLatLng, destLatLng, waypoints);
        } else {
            getDirectionAMap(originLatLng, destLatLng, waypoints);
        }
    }

    /**
     * Coordinates are formatted with %f, giving six decimals, under Locale.ENGLISH so the decimal
     * separator is '.' whatever the device locale. Example: waypoints (1.5, 2.5) and (3, 4)
     * produce "optimize:true|1.500000,2.500000|3.000000,4.000000", letting the service reorder the
     * intermediate stops.
     */
    private void getDirectionGoogleMap(final LatLng originLatLng, final LatLng destLatLng, final List<LatLng> waypoints) {
        // Null means no waypoints, so the waypoints parameter is left out when the list is empty.
        String wayPointStr = null;
        for (LatLng point : waypoints) {
            if (wayPointStr == null) {
                wayPointStr = "optimize:true";
            }
            wayPointStr = String.format(Locale.ENGLISH, "%s|%f,%f", wayPointStr, point.latitude, point.longitude);
        }

        String requestUrl = "https://maps.googleapis.com/maps/api/directions/json";
        HttpUrl.Builder httpBuilder = HttpUrl.parse(requestUrl).newBuilder()
                .addQueryParameter("key",
                                   mAppContext.getString(R.string.google_maps_key))
                .addQueryParameter("origin",
                                   String.format(Locale.ENGLISH, "%f,%f", originLatLng.latitude, originLatLng.longitude))
                .addQueryParameter("destination",
                                   String.format(Locale.ENGLISH, "%f,%f", destLatLng.latitude, destLatLng.longitude))
                .addQueryParameter("mode", "walking")
                .addQueryParameter("sensor", "false");

        if (wayPointStr != null) {
            httpBuilder.addQueryParameter("waypoints", wayPointStr);
        }

        HttpUrl httpUrl = httpBuilder.build();

        Request request = new Request.Builder()
                .url(httpUrl).get().build();

        // enqueue returns at once; the callbacks run later on an OkHttp thread.
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the listener gets distance 0 and an empty list, and
                // mPathPoints stays as getDirection cleared it.
                if (mListener != null) {
                    mHandler.post(new Runnable() {
                        @Override public void run() {
                            mListener.onGetDirectionPath(0, new ArrayList<LatLng>());
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // handlePathResult fills mPathPoints as a side effect, so the copy below must come
                // after it.
                String result = response.body().string();
                final double totalDistance = handlePathResult(result, originLatLng, destLatLng);
                if (mListener != null) {
                    // Coordinates are copied into a new list so the listener gets a snapshot
                    // rather than the live path.
                    final ArrayList<LatLng> paths = new ArrayList<>();
                    for (PathPoint point : mPathPoints) {
                        paths.add(point.getLatLng());
                    }
                    mTotalDistanceInMeter = totalDistance;
                    // Meters to kilometers, e.g. 5234 m becomes 5.234.
                    final double distanceInKm = mTotalDistanceInMeter / 1000;
                    mHandler.post(new Runnable() {
                        @Override public void run() {
                            mListener.onGetDirectionPath(distanceInKm, paths);
                        }
                    });
                }
            }
        });
    }

    /**
     * Route length in meters, equal to the last path point's cumulative distance; 0 until a route
     * is loaded.
     */
    private double mTotalDistanceInMeter;

    /**
     * Parses a Directions response and returns the route length in meters, or 0 when the status is
     * not OK, no route or leg exists, or the JSON cannot be read. Besides the return value it
     * appends to mPathPoints and starts the elevation request.
     */
    private double handlePathResult(String result, LatLng originLat, LatLng destLat) {
        try {
            final JSONObject response = new JSONObject(result);

            String status = response.optString("status");
            // Any status other than OK, including a missing one for which optString yields an
            // empty string, is recorded in Crashlytics with the status and message as custom keys,
            // and the method returns 0 with mPathPoints left empty.
            if (!"OK".equalsIgnoreCase(status)) {
                String errorMessage = response.optString("error_message");
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.setCustomKey("directions_status", status == null ? "" : status);
                if (errorMessage != null && !errorMessage.isEmpty()) {
                    crashlytics.setCustomKey("directions_error_message", errorMessage);
                }
                crashlytics.log("Directions API error. status=" + status + " error_message=" + errorMessage);
                crashlytics.recordException(new RuntimeException("Directions API error"));
                return 0;
            }

            if ("OK".equalsIgnoreCase(status)) {
                JSONArray routes = response.getJSONArray("routes");
                if (routes.length() > 0) {
                    // Only the first route is used.
                    JSONObject route = routes.getJSONObject(0);
                    JSONArray legs = route.getJSONArray("legs");

                    if (legs.length() > 0) {
                        // Collects the first decoded point of every step except the very first
                        // step of the first leg, since i + j is 0 only there; two legs of three
                        // steps each add five points, used as intermediate vertices of the
                        // elevation path.
                        ArrayList<LatLng> wayPoints = new ArrayList<>();
                        for (int i = 0; i < legs.length(); i++) {
                            JSONArray steps = legs.getJSONObject(i).getJSONArray("steps");

                            int stepCount = steps.length();

                            for (int j = 0; j < stepCount; j++) {
                                JSONObject step = steps.getJSONObject(j);
                                JSONObject polyline = step.getJSONObject("polyline");
                                // Each step's polyline is decoded on its own and appended in
                                // order, so the path follows the legs and steps as listed in the
                                // response.
                                List<PathPoint> path = decodePolylines(polyline.getString("points"));
                                mPathPoints.addAll(path);
                                if (i + j != 0) {
                                    wayPoints.add(path.get(0).getLatLng());
                                }
                            }
                        }

                        // Calculate distance for each path point.
                        int pathSize = mPathPoints.size();
                        // The first point is anchored at 0; the loop below writes each later
                        // point's cumulative distance one position ahead of the current index.
                        mPathPoints.get(0).setDistance(0);
                        double totalDist = 0;
                        // With one point the loop is skipped, so totalDist stays 0 and no bearing
                        // is set.
                        if (pathSize >= 2) {
                            for (int i = 0; i < pathSize; i++) {
                                LatLng currLatLng = mPathPoints.get(i).getLatLng();
                                // The last point has no successor, so it takes the bearing of the
                                // segment leading into it.
                                if (i == pathSize - 1 && pathSize != 1) {
                                    LatLng prevLatLng = mPathPoints.get(i - 1).getLatLng();
                                    double degree = calculateBearing(prevLatLng, currLatLng);
                                    mPathPoints.get(i).setDegree(degree);
                                    continue;
                                }

                                LatLng nextLatLng = mPathPoints.get(i + 1).getLatLng();
                                // Example: points A, B, C with A to B 100 m and B to C 50 m give B
                                // distance 100 and C distance 150; A gets bearing A to B, while B
                                // and C both get bearing B to C.
                                totalDist += calculateDistance(currLatLng, nextLatLng);
                                mPathPoints.get(i + 1).setDistance(totalDist);

                                double degree = calculateBearing(currLatLng, nextLatLng);
                                mPathPoints.get(i).setDegree(degree);
                            }
                        }

                        // getElevation.
                        int samples = (int) (10 * (totalDist / 1000));
                        if (samples > 100) {
                            samples = 100;
                        }

                        // Origin, step start points and destination form the elevation path; the
                        // request is sent before this method returns to onResponse.
                        getElevationPoints(originLat, destLat, wayPoints, samples);

                        return totalDist;
                    }
                }
            }
        } catch (JSONException e) {
            // JSON errors go to Crashlytics and fall through to return 0; points appended before
            // the error stay in mPathPoints.
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Location.distanceTo returns meters on the WGS84 ellipsoid as a float, widened to double; the
     * empty provider name is unused because the objects only carry coordinates.
     */
    private static double calculateDistance(LatLng currLatLng, LatLng nextLatLng) {
        Location currLocation = new Location("");
        currLocation.setLatitude(currLatLng.latitude);
        currLocation.setLongitude(currLatLng.longitude);

        Location nextLocation = new Location("");
        nextLocation.setLatitude(nextLatLng.latitude);
        nextLocation.setLongitude(nextLatLng.longitude);

        return currLocation.distanceTo(nextLocation);
    }

    /**
     * bearingTo gives degrees clockwise from true north and can be negative; the Baidu street-view
     * branch later shifts negative values into 0 to 360.
     */
    private static double calculateBearing(LatLng prevLatLng, LatLng currLatLng) {
        Location currLocation = new Location("");
        currLocation.setLatitude(prevLatLng.latitude);
        currLocation.setLongitude(prevLatLng.longitude);

        Location nextLocation = new Location("");
        nextLocation.setLatitude(currLatLng.latitude);
        nextLocation.setLongitude(currLatLng.longitude);

        return currLocation.bearingTo(nextLocation);
    }

    /**
     * Linear scan for the segment whose start distance is at most currDistance and whose end
     * distance is greater. Example with distances 0, 100, 150: 120 gives 1, 0 gives 0, and 150 or
     * more gives 2, the last index. A negative distance matches no segment and also yields the
     * last index; -1 comes only from an empty path.
     */
    private int getBasePathPointIndex(double currDistance) {
        int result = -1;
        int pathSize = mPathPoints.size();
        for (int j = 0; j < pathSize; j++) {
            if (j == pathSize - 1) {
                result = j;
                break;
            }

            double prevDistance = mPathPoints.get(j).getDistance();
            double nextDistance = mPathPoints.get(j + 1).getDistance();
            if (prevDistance <= currDistance && nextDistance > currDistance) {
                result = j;
                break;
            }
        }

        return result;
    }


    /**
     * Interpolates latitude and longitude linearly by the share of the segment's distance covered.
     * Example: base (10, 20) at 100 m, next (10, 21) at 150 m, currDistance 120 gives fraction 0.4
     * and (10, 20.4). Returns (0, 0) for an empty path, the last point when baseIndex is last, and
     * null when currDistance lies outside that segment.
     */
    private LatLng getRunnerLocation(int baseIndex, double currDistance) {
        int lastIndex = mPathPoints.size() - 1;
        if (lastIndex == -1) {
            return new LatLng(0, 0);
        } else if (baseIndex == lastIndex) {
            return mPathPoints.get(baseIndex).getLatLng();
        }

        LatLng result = null;
        if (mPathPoints.get(baseIndex).getDistance() <= currDistance && mPathPoints.get(baseIndex + 1).getDistance() > currDistance) {
            double baseDistance = mPathPoints.get(baseIndex).getDistance();
            double nextDistance = mPathPoints.get(baseIndex + 1).getDistance();
            LatLng baseLatLng = mPathPoints.get(baseIndex).getLatLng();
            LatLng nextLatLng = mPathPoints.get(baseIndex + 1).getLatLng();
            double runnerLat = baseLatLng.latitude + ((currDistance - baseDistance) * (nextLatLng.latitude - baseLatLng.latitude)) / (nextDistance - baseDistance);
            double runnerLng = baseLatLng.longitude + ((currDistance - baseDistance) * (nextLatLng.longitude - baseLatLng.longitude)) / (nextDistance - baseDistance);
            result = new LatLng(runnerLat, runnerLng);
        }

        return result;
    }

    /**
     * The float literal is widened, so the threshold is about 33.29999923706055 m rather than
     * exactly 33.3.
     */
    private static final double MIN_UPDATE_DISTANCE = 33.3F;     // Meters.
    /**
     * Distance in meters at which the trail was last sent to the listener.
     */
    private double mLastUpdateDistance = 0;

    /**
     * Takes kilometers and needs at least two path points. Each call posts the runner's
     * interpolated location; the trail list is filled only when the runner moved more than the
     * threshold since the last trail or is within 1 m of the route end. Example: last trail at 0,
     * distances 0, 40, 80, input 0.05 km: baseIndex 1, start 0, trail P0, P1, location, and
     * mLastUpdateDistance becomes 50.
     */
    public void updateCurrentDistance(double currKmDistance) {
        if (mPathPoints.size() <= 1) {
            return;
        }

        double currDistance = currKmDistance * 1000;
        int baseIndex = getBasePathPointIndex(currDistance);
        final LatLng location = getRunnerLocation(baseIndex, currDistance);
        // A distance lower than the last trail point, such as a restarted run, resets the trail to
        // begin at the route start.
        if (mLastUpdateDistance > currDistance) {
            mLastUpdateDistance = 0;
        }
        PathPoint lastPoint = mPathPoints.get(mPathPoints.size() - 1);
        final ArrayList<LatLng> paths = new ArrayList<>();
        // The 1 m tolerance lets the final trail be sent even if the reported distance stops just
        // short of the last point's distance.
        if (currDistance - mLastUpdateDistance > MIN_UPDATE_DISTANCE || currDistance >= lastPoint.getDistance() - 1) { // Update top MAX MIN_UPDATE_DISTANCE meters.
            int start = getBasePathPointIndex(mLastUpdateDistance);
            paths.add(mPathPoints.get(start).getLatLng());
            for (int i = start + 1; i <= baseIndex; i++) {
                paths.add(mPathPoints.get(i).getLatLng());
            }
            paths.add(location);

            mLastUpdateDistance = currDistance;
        }

        // On calls below the threshold the listener still gets the location, with an empty trail
        // list.
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override public void run() {
                    mListener.onUpdateLocation(location, paths);
                }
            });
        }
    }

    public double getTotalDistance() {
        return mTotalDistanceInMeter;
    }

    /**
     * Joins origin, intermediate points and destination with '|' using six-decimal English-locale
     * coordinates; samples asks for that many points spread along this path. Network failures are
     * ignored, so the listener is not called then.
     */
    private void getElevationPoints(LatLng originLatLng, LatLng destLatLng, List<LatLng> pathLatLng, int samples) {
        /*
         https://maps.googleapis.com/maps/api/elevation/json?key=xxxxxx
                    &path=12.98536,77.7031|13.066499183760291,77.56861114501953|13.06311,77.56115
                    &samples=10&sensor=false
        */
        StringBuilder pathLatLngStr = new StringBuilder();
        pathLatLngStr.append(String.format(Locale.ENGLISH, "%f,%f", originLatLng.latitude, originLatLng.longitude));
        for (LatLng point : pathLatLng) {
            pathLatLngStr.append(String.format(Locale.ENGLISH, "|%f,%f", point.latitude, point.longitude));
        }
        pathLatLngStr.append(String.format(Locale.ENGLISH, "|%f,%f", destLatLng.latitude, destLatLng.longitude));

        String requestUrl = "https://maps.googleapis.com/maps/api/elevation/json";
        HttpUrl httpUrl = HttpUrl.parse(requestUrl).newBuilder()
                .addQueryParameter("key", mAppContext.getString(R.string.google_maps_key))
                .addQueryParameter("path", pathLatLngStr.toString())
                .addQueryParameter("samples", String.format("%d", samples))
                .addQueryParameter("sensor", "false")
                .build();

        Request request = new Request.Builder()
                .url(httpUrl).get().build();

        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                handleElevationPoint(result);
            }
        });
    }

    /**
     * Clears the samples first, so an unreadable response leaves the list empty. Each sample's
     * distance is the running sum of straight-line distances between consecutive samples, later
     * stretched to the route length.
     */
    private void handleElevationPoint(String result) {
        mElevationPoints.clear();
        try {
            JSONObject response = new JSONObject(result);
            System.out.println("SATUS: " + response.getString("status").equals("OK"));
            if (response.getString("status").equals("OK")) {
                JSONArray responses = response.getJSONArray("results");
                double totalDistance = 0;
                for (int i = 0; i < responses.length(); i++) {
                    JSONObject curRsponse = responses.getJSONObject(i);
                    ElevationPoint point = new ElevationPoint();
                    point.setElevation(curRsponse.getDouble("elevation"));
                    JSONObject location = curRsponse.getJSONObject("location");
                    point.setLat(location.getDouble("lat"));
                    point.setLng(location.getDouble("lng"));
                    mElevationPoints.add(point);

                    if (i == 0) {
                        point.setDistance(0);
                    } else {
                        // The point was just added at index i, so i - 1 is the previous sample;
                        // this holds because the list was cleared at the start.
                        ElevationPoint last = mElevationPoints.get(i - 1);
                        totalDistance += calculateDistance(point.getLatLng(), last.getLatLng());
                        point.setDistance(totalDistance);
                    }
                }

                // Needs at least one sample and a known route length of 1 m or more; samples whose
                // summed length already reaches the route length are left unchanged.
                if (mElevationPoints.size() > 0 && mTotalDistanceInMeter >= 1) {
                    double lastDistance = mElevationPoints.get(mElevationPoints.size() - 1).getDistance();
                    if (lastDistance < mTotalDistanceInMeter) {
                        // Stretch elevation distances to the full path length.
                        double ratio = mTotalDistanceInMeter / lastDistance;
                        for (ElevationPoint point : mElevationPoints) {
                            point.setDistance(point.getDistance() * ratio);
                        }
                    }
                }
            }

            // Also runs when the status is not OK, handing over an empty list; the copy keeps the
            // listener off the live list. A JSON error only prints, and the listener is not
            // called.
            if (mListener != null) {
                final List<ElevationPoint> points = new ArrayList<>(mElevationPoints);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onGetElevation(points);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Platform 0 builds a Google static map; any other value builds an AMap static map.
     */
    public void requestRouteImage(List<Path> pathPoints, List<Path> waypoints, int platform) {
        if (platform == 0) {
            requestRouteImageGoogle(pathPoints, waypoints);
        } else {
            requestRouteImageAMap(pathPoints, waypoints);
        }
    }

    /**
     * An empty path sends nothing and the listener is not called. The path is thinned with step =
     * size / 100 + 1: 250 points give step 3, indices 0, 3, ..., 249, 84 points, and the last
     * point is appended again, so it can appear twice.
     */
    private void requestRouteImageGoogle(List<Path> pathPoints, List<Path> waypoints) {
        if (pathPoints.size() == 0) {
            return;
        }

        final String url = "https://maps.googleapis.com/maps/api/staticmap";

        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append("color:0x800080ff");
        int step = (pathPoints.size() / 100) + 1;
        for (int i = 0; i < pathPoints.size(); i += step) {
            Path path = pathPoints.get(i);
            pathBuilder.append(String.format(Locale.ENGLISH, "|%f,%f", path.getLat(), path.getLng()));
        }
        Path endPath = pathPoints.get(pathPoints.size() - 1);
        pathBuilder.append(String.format(Locale.ENGLISH, "|%f,%f", endPath.getLat(), endPath.getLng()));
        String pathStr = pathBuilder.toString();

        // Start is green and end red; when waypoints is given, its first and last entries are
        // used, so a non-null list must not be empty.
        String navStartStr;
        String navEndStr;
        if (waypoints == null) {
            Path startPath = pathPoints.get(0);
            endPath = pathPoints.get(pathPoints.size() - 1);
            navStartStr = String.format(Locale.ENGLISH, "color:green|%f,%f", startPath.getLat(), startPath.getLng());
            navEndStr = String.format(Locale.ENGLISH, "color:red|%f,%f", endPath.getLat(), endPath.getLng());
        } else {
            Path startPath = waypoints.get(0);
            endPath = waypoints.get(waypoints.size() - 1);
            navStartStr = String.format(Locale.ENGLISH, "color:green|%f,%f", startPath.getLat(), startPath.getLng());
            navEndStr = String.format(Locale.ENGLISH, "color:red|%f,%f", endPath.getLat(), endPath.getLng());
        }

        String waypointStr = null;
        // Waypoints between the first and last become blue markers, only when there are more than
        // two.
        if (waypoints != null && waypoints.size() > 2) {
            StringBuilder wayPoints = new StringBuilder();
            wayPoints.append("color:blue|");
            for (int i = 1; i < waypoints.size() - 1; i++) {
                Path path = waypoints.get(i);
                wayPoints.append(String.format(Locale.ENGLISH, "|%f,%f", path.getLat(), path.getLng()));
            }
            waypointStr = wayPoints.toString();
        }

        // markers is repeated, once per style group; scale 2 with size 640x266 requests the image
        // at double pixel density, as JPEG.
        HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder()
                .addQueryParameter("key", mAppContext.getString(R.string.google_maps_key))
                .addQueryParameter("path", pathStr)
                .addQueryParameter("markers", navStartStr)
                .addQueryParameter("markers", navEndStr)
                .addQueryParameter("scale", String.format("%d", 2))
                .addQueryParameter("size", "640x266")
                .addQueryParameter("format", "jpg");

        if (waypointStr != null) {
            httpBuilder.addQueryParameter("markers", waypointStr);
        }

        HttpUrl httpUrl = httpBuilder.build();

        Request request = new Request.Builder()
                .url(httpUrl).get().build();

        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // BitmapFactory returns null for bytes it cannot decode, such as an error body, so
                // the drawable may hold no bitmap; network failures skip the listener.
                byte[] result = response.body().bytes();
                final Drawable image = new BitmapDrawable(App.getAppContext().getResources(),
                                                          BitmapFactory.decodeByteArray(result, 0, result.length));

                if (mListener != null) {
                    mHandler.post(new Runnable() {
                        @Override public void run() {
                            mListener.onRequestRouteImageFinished(image);
                        }
                    });
                }
            }
        });
    }

    /**
     * Same thinning as the Google variant, but coordinates are written as lng,lat and separated by
     * ';', and the last point is not appended again: 251 points give step 3, so index 250 is left
     * out while 249 is included.
     */
    private void requestRouteImageAMap(List<Path> pathPoints, List<Path> waypoints) {
        if (pathPoints.size() == 0) {
            return;
        }

        final String url = "https://restapi.amap.com/v3/staticmap";

        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append(",0x800080,1,,:");
        int step = (pathPoints.size() / 100) + 1;
        for (int i = 0; i < pathPoints.size(); i += step) {
            Path path = pathPoints.get(i);
            pathBuilder.append(String.format(Locale.ENGLISH, "%f,%f;", path.getLng(), path.getLat()));
        }
        // Drops the trailing ';'; at least one point was appended because the list is non-empty.
        pathBuilder.delete(pathBuilder.length() - 1, pathBuilder.length());
        String pathStr = pathBuilder.toString();

        String navStartStr;
        String navEndStr;
        if (waypoints == null) {
            Path startPath = pathPoints.get(0);
            Path endPath = pathPoints.get(pathPoints.size() - 1);
            navStartStr = String.format(Locale.ENGLISH, ",0x008000,:%f,%f", startPath.getLng(), startPath.getLat());
            navEndStr = String.format(Locale.ENGLISH, ",0xFF0000,:%f,%f", endPath.getLng(), endPath.getLat());
        } else {
            Path startPath = waypoints.get(0);
            Path endPath = waypoints.get(waypoints.size() - 1);
            navStartStr = String.format(Locale.ENGLISH, ",0x008000,:%f,%f", startPath.getLng(), startPath.getLat());
            navEndStr = String.format(Locale.ENGLISH, ",0xFF0000,:%f,%f", endPath.getLng(), endPath.getLat());
        }

        String waypointStr = null;
        if (waypoints != null && waypoints.size() > 2) {
            StringBuilder wayPoints = new StringBuilder();
            wayPoints.append(",0x0000FF,:");
            for (int i = 1; i < waypoints.size() - 1; i++) {
                Path path = waypoints.get(i);
                wayPoints.append(String.format(Locale.ENGLISH, "%f,%f;", path.getLng(), path.getLat()));
            }
            // Drops the trailing ';'; the size above 2 check guarantees at least one waypoint was
            // appended.
            wayPoints.delete(wayPoints.length() - 1, wayPoints.length());
            waypointStr = wayPoints.toString();
        }

        // All marker groups share one markers parameter, joined with '|'.
        String markersStr = navStartStr + "|" + navEndStr;
        if (waypointStr != null) {
            markersStr += "|" + waypointStr;
        }

        HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder()
                .addQueryParameter("paths", pathStr)
                .addQueryParameter("markers", markersStr)
                .addQueryParameter("scale", String.format("%d", 2))
                .addQueryParameter("size", "640*266")
                .addQueryParameter("key", "YOUR_AMAP_KEY");

        HttpUrl httpUrl = httpBuilder.build();

        Request request = new Request.Builder()
                .url(httpUrl).get().build();

        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] result = response.body().bytes();
                final Drawable image = new BitmapDrawable(App.getAppContext().getResources(),
                                                          BitmapFactory.decodeByteArray(result, 0, result.length));

                if (mListener != null) {
                    mHandler.post(new Runnable() {
                        @Override public void run() {
                            mListener.onRequestRouteImageFinished(image);
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs the lookup on an AsyncTask; the result arrives through onGetGeocodeLocation.
     */
    public void getGeocoderLoation(String addr) {
        new SearchClicked(addr).execute();
    }

    /**
     * Lets only one street-view request be in flight; it is read and written under a lock on
     * MapUtil.class.
     */
    boolean bRequestingStringView = false;

    /**
     * Calls made while a request is pending return at once. The flag is cleared on each exit path:
     * the early return, the failure callback and the response callback. The camera heading is the
     * stored bearing of the segment the runner is on.
     */
    public void getStreetViewRequset(double currKmDistance, int width, int height, int platform) {
        synchronized (MapUtil.class) {
            if (bRequestingStringView) {
                return;
            }
            bRequestingStringView = true;
        }

        double currDistance = currKmDistance * 1000;
        int baseIndex = getBasePathPointIndex(currDistance);
        final LatLng location = getRunnerLocation(baseIndex, currDistance);

        // A runner on the first segment, where baseIndex is 0, or an empty path sends no request;
        // the flag is cleared so later calls can proceed.
        if (baseIndex <= 0 || mPathPoints == null || mPathPoints.size() == 0) {
            synchronized (MapUtil.class) {
                bRequestingStringView = false;
            }
            return;
        }

        PathPoint point = mPathPoints.get(baseIndex);

        String requestUrl;
        HttpUrl.Builder httpBuilder;
        // Platform 0 uses the Google street-view request with lat,lng; any other value uses the
        // Baidu panorama request with lng,lat.
        if (platform == 0) {
            requestUrl = "https://maps.googleapis.com/maps/api/streetview";
            httpBuilder = HttpUrl.parse(requestUrl).newBuilder()
                    .addQueryParameter("key", mAppContext.getString(R.string.google_maps_key))
                    .addQueryParameter("size", String.format("%dx%d", width, height))
                    .addQueryParameter("location", String.format(Locale.ENGLISH, "%f,%f", location.latitude, location.longitude))
                    .addQueryParameter("heading", String.format(Locale.ENGLISH, "%f", point.getDegree()))
                    .addQueryParameter("sensor", "false");
        } else {
            requestUrl = "https://api.map.baidu.com/panorama/v2";
            // Caps height at 512 while keeping the aspect ratio: 1080x1920 becomes 288x512; width
            // is not capped on its own.
            if (height > 512) {
                width = (int)(width * 512.0 / height);
                height = 512;
            }
            // The bearing is truncated to an integer and negatives shifted up: -90 becomes 270.
            int heading = (int) point.getDegree();
            if (heading < 0) {
                heading += 360;
            }
            httpBuilder = HttpUrl.parse(requestUrl).newBuilder()
                    .addQueryParameter("width", String.format("%d", width))
                    .addQueryParameter("height", String.format("%d", height))
                    .addQueryParameter("location", String.format(Locale.ENGLISH, "%f,%f", location.longitude, location.latitude))
                    .addQueryParameter("heading", String.format("%d", heading))
                    .addQueryParameter("ak", "YOUR_BAIDU_AK");
        }

        HttpUrl httpUrl = httpBuilder.build();

        Request request = new Request.Builder()
                .url(httpUrl).get().build();

        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                synchronized (MapUtil.class) {
                    bRequestingStringView = false;
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The flag is cleared before the body is read, so the next request can start while
                // this image decodes.
                synchronized (MapUtil.class) {
                    bRequestingStringView = false;
                }
                byte[] result = response.body().bytes();
                final Drawable image = new BitmapDrawable(App.getAppContext().getResources(),
                        BitmapFactory.decodeByteArray(result, 0, result.length));
                if (mListener != null) {
                    mHandler.post(new Runnable() {
                        @Override public void run() {
                            mListener.onGetStreetView(image);
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns the live list, which getDirection and setPathPoints refill in place and clear
     * replaces.
     */
    public ArrayList<LatLng> getWaypoints() {
        return mWaypoints;
    }

    /**
     * Returns a new list of coordinates; later route changes do not affect it.
     */
    public ArrayList<LatLng> getPathPoints() {
        ArrayList<LatLng> pathPoints = new ArrayList<>();
        for (PathPoint pathPoint : mPathPoints) {
            pathPoints.add(pathPoint.getLatLng());
        }
        return pathPoints;
    }

    /**
     * Shallow copy: the list is new but the PathPoint objects are shared with this instance.
     */
    public ArrayList<PathPoint> getOriginPathPoints() {
        return mPathPoints == null ? new ArrayList<PathPoint>() : new ArrayList<>(mPathPoints);
    }

    /**
     * Restores a saved route; elements must be PathPoint, and a non-null list must be non-empty
     * because get(0) is called. Waypoints become only the first and last points, and the total is
     * the last point's stored cumulative distance. Null leaves an empty route with distance 0.
     */
    public void setPathPoints(List points) {
        mPathPoints.clear();
        mWaypoints.clear();
        mTotalDistanceInMeter = 0;
        if (points == null) {
            return;
        }

        mPathPoints.addAll(points);
        mWaypoints.add(((PathPoint) points.get(0)).getLatLng());
        mWaypoints.add(((PathPoint) points.get(points.size() - 1)).getLatLng());
        if (mPathPoints.size() > 0) {
            mTotalDistanceInMeter = mPathPoints.get(mPathPoints.size() - 1).getDistance();
        }
    }

    public ArrayList<ElevationPoint> getElevationPoints() {
        return mElevationPoints;
    }

    /**
     * Raw list: elements are taken as ElevationPoint, and a wrong type only shows when the points
     * are read.
     */
    public void setElevationPoints(List points) {
        mElevationPoints.clear();
        if (points == null) {
            return;
        }

        mElevationPoints.addAll(points);
    }

    /**
     * Starts from 0, so an empty list or all-negative elevations return 0.
     */
    public double getMaxAltitude() {
        double max = 0;
        for (ElevationPoint point : mElevationPoints) {
            if (point.getElevation() > max) {
                max = point.getElevation();
            }
        }

        return max;
    }

    private void getDirectionAMap(final LatLng originLatLng, final LatLng destLatLng, final List<LatLng> waypoints) {

    }

    /**
     * Runs the geocoder off the main thread; the listener gets the first match, or null when there
     * is no match or any exception is thrown.
     */
    private class SearchClicked extends AsyncTask<Void, Void, Boolean> {
        private String toSearch;
        private Address address;

        public SearchClicked(String searchArg) {
            toSearch = searchArg;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // A broad catch, so any exception from the lookup, including the IOException a
                // geocoder can throw, leads to a null result for the listener.
                googleGeocoder();

            } catch (Exception e) {
                Log.e("", "Something went wrong: ", e);
                if (mListener != null) {
                    mHandler.post(new Runnable() {
                        @Override public void run() {
                            mListener.onGetGeocodeLocation(null);
                        }
                    });
                }
                return false;
            }

            return true;
        }

        private void googleGeocoder() throws IOException {
            Geocoder g = new Geocoder(App.getAppContext(), Locale.getDefault());
            // At most one result is requested; only the first match is used.
            List<Address> r = g.getFromLocationName(toSearch, 1);

            if (r.size() == 0) {//Error
                if (mListener != null) {
                    mHandler.post(new Runnable() {
                        @Override public void run() {
                            mListener.onGetGeocodeLocation(null);
                        }
                    });
                }
                return;
            } else {
                address = r.get(0);
            }

            final double lat = address.getLatitude();
            final double lng = address.getLongitude();
            final LatLng latLng = new LatLng(lat, lng);

            Location location = new Location("gps");
            location.setLatitude(lat);
            location.setLongitude(lng);

            if (mListener != null) {
                mHandler.post(new Runnable() {
                    @Override public void run() {
                        mListener.onGetGeocodeLocation(latLng);
                    }
                });
            }
        }
    }
}
