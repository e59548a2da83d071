/*
 * Wraps the backend REST API and a few third-party OAuth token endpoints as static,
 * fire-and-forget calls. Each public method builds a URL from the host read out of app resources
 * and picks an Authorization scheme: Basic credentials, "Renew", "Bearer", or a provider prefix.
 * It adds a multipart or url-encoded form body where one is needed and passes the request to
 * enqueueRequest. enqueueRequest runs the request on one lazily created OkHttp client, parses the
 * reply as JSON, checks it with BSUtil and posts onSuccess or onError to the main thread. Many
 * methods read the session token from UserProfile themselves, and many return early without any
 * callback when a required token or argument is null.
 */
package com.quaveza.iconsole4th;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.interfaces.BSCallback;
import com.quaveza.iconsole4th.interfaces.RESTMethod;
import com.quaveza.iconsole4th.util.BSUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudControl {

    /**
     * Bound to the main looper, so every BSCallback method runs on the UI thread, even though
     * OkHttp delivers responses on its own worker threads.
     */
    private static Handler SHARED_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Both values are read from string resources when the class is first loaded, so App's context
     * must already exist by the first time any member of CloudControl is touched. WEB_HOST is used
     * as a prefix with no separator added, so it has to end with a slash for paths such as
     * "user/login" to join correctly.
     */
    private static final String WEB_SECRET = App.getAppContext().getString(R.string.iconsole_api_key);
    private static final String WEB_HOST = App.getAppContext().getString(R.string.iconsole_api_url);

    /**
     * Endpoint URLs are plain concatenations of WEB_HOST and a path. Methods that take an id or
     * name append "/" and that value at call time, for example WA_WORKOUT_SINGLE plus "/" plus the
     * identifier.
     */
    private static final String WA_LOGIN = WEB_HOST + "user/login";
    private static final String WA_REGISTER = WEB_HOST + "user/register";
    private static final String WA_RESET_PW = WEB_HOST + "user/reset";
    private static final String WA_LOGOUT = WEB_HOST + "user/logout";
    private static final String WA_REFRESH_TOKEN = WEB_HOST + "token";
    private static final String WA_USER_PROFILE = WEB_HOST + "user/profile";
    private static final String WA_USER_PICTURE = WEB_HOST + "user/picture";
    private static final String WA_USER_SETTINGS = WEB_HOST + "user/settings";
    private static final String WA_USER_SETTINGS_METS = WEB_HOST + "user/settings_mets";
    private static final String WA_USER_METS = WEB_HOST + "user/mets";
    private static final String WA_USER_UUID = WEB_HOST + "user/uuid";


    private static final String WA_WORKOUT_LIST = WEB_HOST + "workouts_list";
    private static final String WA_WORKOUT_SINGLE = WEB_HOST + "workout";
    private static final String WA_WORKOUT_MULTIPLE = WEB_HOST + "workouts";


    private static final String WA_AI_GROUP = WEB_HOST + "workout_group";
    private static final String WA_AI_GROUP_MULTIPLE = WEB_HOST + "workout_groups";
    private static final String WA_AI_GROUP_RESCHEDULE = WEB_HOST + "workout_group/reschedule";

    private static final String WA_AI_WORKOUT_DATA = WEB_HOST + "ai_workouts";


    private static final String WA_GET_CLIENT_ID = WEB_HOST + "branding";


    private static final String WA_QRCODE_INIT = WEB_HOST + "qr/init";
    private static final String WA_QRCODE_IMAGE = WEB_HOST + "qr/code";
    private static final String WA_QRCODE_CHECK = WEB_HOST + "qr/check";
    private static final String WA_QRCODE_LOGIN = WEB_HOST + "qr/login";

    private static final String WA_TIME_SYNC = WEB_HOST + "time";

    private static final String WA_STRAVA = WEB_HOST + "user/strava";
    private static final String WA_FITBIT = WEB_HOST + "user/fitbit";
    private static final String WA_WAHOO = WEB_HOST + "user/wahoo";
    private static final String WA_HUAWEI = WEB_HOST + "user/huawei";

    private static final String WA_METS_SUGGESTIONS = WEB_HOST + "mets/suggestions";
    private static final String WA_METS_SAVE_SCHEDULE = WEB_HOST + "mets/save_schedule";
    private static final String WA_METS_SAVE_SCHEDULES = WEB_HOST + "mets/save_schedules";
    private static final String WA_METS_GET_SCHEDULE = WEB_HOST + "mets/get_schedule";
    private static final String WA_METS_EDIT_SCHEDULE = WEB_HOST + "mets/edit_schedule";
    private static final String WA_METS_DELETE_SCHEDULE = WEB_HOST + "mets/delete_schedule";

    private static final String WA_STREAM_GROUPS         = WEB_HOST + "stream/groups";
    private static final String WA_STREAM_VIDEO_TAGS     = WEB_HOST + "stream/video/tags";
    private static final String WA_STREAM_VIDEO_SEARCH   = WEB_HOST + "stream/video/search";


    private static final String WA_INTERVAL_PROFILE = WEB_HOST + "interval";
    private static final String WA_INTERVAL_PROFILE_NEW = WEB_HOST + "interval/new";
    private static final String WA_INTERVAL_PROFILE_LIST = WEB_HOST + "interval/list";
    private static final String WA_INTERVAL_PROFILE_DELETE = WEB_HOST + "interval/delete";
    private static final String WA_INTERVAL_PROFILE_UPDATE = WEB_HOST + "interval/update";


    /**
     * The firmware endpoints use a separate base URL from their own resource rather than WEB_HOST.
     * They are public so other classes can build full firmware URLs by appending their own suffix.
     */
    public static final String WA_DFU_FIRMWARE_INFO = App.getAppContext().getString(R.string.firmware_update_api_url) + "firmware/info/";
    public static final String WA_DFU_FIRMWARE_DOWNLOAD = App.getAppContext().getString(R.string.firmware_update_api_url) + "firmware/download/";

    public static final String WA_EGRAVITY_PROFILES = WEB_HOST + "egravity/profiles";
    public static final String WA_EGRAVITY_PROFILE = WEB_HOST + "egravity/profile";
    public static final String WA_EGRAVITY_EXERCISE_LIST = WEB_HOST + "egravity/exercise_list";

    /**
     * Public so that image loaders elsewhere can build picture URLs directly without going through
     * a request method here.
     */
    public static final String WA_PICTURE = WEB_HOST + "picture/";
    public static final String WA_QR_PICTURE = WEB_HOST + "qr/code";

    private static final String WA_3P_TOKEN = WEB_HOST + "3ptoken";

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final Gson gson = new Gson();

    /**
     * Created on first use by initHttpClient and then reused by every request, so all calls share
     * one connection pool and the same 10-second timeouts.
     */
    private static okhttp3.OkHttpClient httpClient = null;

    /**
     * Builds the client only while the field is still null, so repeated calls are cheap. If
     * building throws, the exception is printed and the field stays null, and the next call tries
     * again.
     */
    private static void initHttpClient() {
        if (httpClient == null) {
            try {
                httpClient = new okhttp3.OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .build();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Every request path goes through here, so the client always exists before newCall is invoked,
     * unless building it failed.
     */
    private static okhttp3.OkHttpClient getHttpClient() {
        initHttpClient();
        return httpClient;
    }

    /**
     * Maps a RESTMethod to OkHttp's builder calls and returns the builder unbuilt, so callers can
     * still add headers. GET and DELETE work with a null body. Every POST caller here passes a
     * non-null body.
     */
    private static Request.Builder getRequestBuilder(String strUrl, RESTMethod method, RequestBody body) {
        Request.Builder builder = new Request.Builder();
        builder.url(strUrl);
        switch (method) {
            case GET:
                builder.get();
                break;
            case POST:
                // With a null body, neither post nor patch is applied.
                if (body != null) builder.post(body);
                break;
            case PATCH:
                if (body != null) builder.patch(body);
                break;
            case DELETE:
                // DELETE may carry a body. Without one, OkHttp's no-argument delete() is used,
                // which is what all callers here do.
                if (body != null) builder.delete(body);
                else builder.delete();
                break;
            default:
                break;
        }
        return builder;
    }

    /**
     * Does nothing when bsCB is null. Otherwise it posts onError to the main thread rather than
     * calling it directly, because this runs on OkHttp's callback thread.
     */
    private static void callbackFail(final String message, final BSCallback bsCB) {
        if (bsCB != null) SHARED_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                bsCB.onError(message);
            }
        });
    }

    /**
     * The element may be null; enqueueRequest passes null when a successful response has an empty
     * body.
     */
    private static void callbackSuccess(final JsonElement o, final BSCallback bsCB) {
        if (bsCB != null) SHARED_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                bsCB.onSuccess(o);
            }
        });
    }

    /**
     * Turns an HTTP exchange into one callback on the main thread. On a 2xx response with a
     * callback set, the body is parsed as JSON and BSUtil.isSuccess decides between onSuccess and
     * onError. For a non-2xx response, or when bsCB is null, the body is read for an error message
     * and onError is posted, which does nothing for a null callback. Transport failures pass the
     * IOException's localized message to onError.
     */
    private static void enqueueRequest(Request request, final BSCallback bsCB) {

        Callback responseCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // Covers connection problems, timeouts and cancellation, that is, anything that
                // produced no HTTP response at all.
                callbackFail(e.getLocalizedMessage(), bsCB);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The bsCB check sends a null callback into the else branch, which still reads the
                // body but posts nothing.
                if (response.isSuccessful() && bsCB != null) {
                    String string = response.body().string();
                    try {
                        if(string == null) {
                            callbackFail("response is null", bsCB);
                        }
                        else if (string.length() == 0) {
                            // An empty 2xx body counts as success, and onSuccess receives null, so
                            // callbacks must handle a null element.
                            callbackSuccess(null, bsCB);
                        }
                        else {
                            JsonParser parser = new JsonParser();
                            JsonElement jsonElement = parser.parse(string);
                            if (jsonElement == null) {
                                callbackFail(String.format("response is not json format: %s", string), bsCB);
                            }
                            else if (jsonElement instanceof JsonElement) {
                                if (bsCB != null) {
                                    // A syntactically valid JSON reply can still be a logical
                                    // failure. BSUtil inspects the payload, and on failure its
                                    // error code is turned into a localized message. For example,
                                    // a 200 reply whose JSON BSUtil reads as an error ends in
                                    // onError, not onSuccess.
                                    if (BSUtil.isSuccess(jsonElement)) {
                                        callbackSuccess(jsonElement, bsCB);
                                    }
                                    else {
                                        // The message passed to onError is BSUtil's localized text
                                        // for the error it extracts from the parsed reply.
                                        callbackFail(BSUtil.getLocalizedErrorString(BSUtil.getError(jsonElement)), bsCB);
                                    }
                                }
                            }
                            else {
                                callbackFail(String.format("response is not json format: %s", string), bsCB);
                            }
                        }
                    }
                    catch (JsonParseException ex) {
                        ex.printStackTrace();
                        callbackFail(String.format("response is not json format: %s", string), bsCB);
                    }
                }
                else {
                    // Error path for non-2xx statuses. Everything is wrapped so that a bad body, a
                    // parse error or a missing error field still ends in onError with "Unknown
                    // Error!" instead of an exception on the OkHttp thread.
                    try {
                        String string = response.body().string();
                        if(string == null) callbackFail("response is null", bsCB);
                        else if(string.length() == 0) callbackFail("", bsCB);
                        else {
                            JsonParser parser = new JsonParser();
                            JsonElement jsonElement = parser.parse(string);
                            if (jsonElement == null) callbackFail(string, bsCB);
                            else if (jsonElement instanceof JsonElement && jsonElement.isJsonObject() ) {
                                callbackFail(BSUtil.getLocalizedErrorString(BSUtil.getError(jsonElement.getAsJsonObject())), bsCB);
                            }
                            else callbackFail("Unknown Error!", bsCB);
                        }
                    }
                    catch (Exception ex) {
                        callbackFail("Unknown Error!", bsCB);
                    }
                }
            }
        };

        // Asynchronous: this returns at once, and the caller learns the outcome only through bsCB.
        getHttpClient().newCall(request).enqueue(responseCallback);
    }

    /**
     * Converts a map to a JSON object string. List values are wrapped in JSONArray so they
     * serialize as arrays; other values go through JSONObject.put as they are. For example,
     * {"ids": [1, 2]} becomes {"ids":[1,2]}. On a JSONException it returns null instead of a
     * partial string.
     */
    private static String hashMapToJsonString(HashMap<String, Object> data) {
        JSONObject ob = new JSONObject();

        try {
            for(String key: data.keySet()) {
                Object value = data.get(key);
                if (value instanceof List) ob.put(key, new JSONArray((List) value));
                else ob.put(key, value);
            }
            return ob.toString();
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Appends each map entry as an encoded query parameter. strUrl must parse as an http or https
     * URL, because HttpUrl.parse returns null otherwise. Parameter order follows the HashMap's
     * iteration order.
     */
    private static String addQueryParameter(String strUrl, HashMap<String, String> parameters) {
        HttpUrl.Builder builder = HttpUrl.parse(strUrl).newBuilder();
        for (String key : parameters.keySet()) builder.addQueryParameter(key, parameters.get(key));
        return builder.build().toString();
    }

    /**
     * Registration sends no body. The email and password travel only as a Basic Authorization
     * header, together with the Secret header, on a GET.
     */
    public static void signUp(String email, String password, BSCallback bsCB) {

        // OkHttp builds "Basic " followed by the Base64 of "email:password", encoded as UTF-8 so
        // non-ASCII passwords keep their bytes.
        String credential = Credentials.basic(email, password, Util.UTF_8);

        Request.Builder builder = getRequestBuilder(WA_REGISTER, RESTMethod.GET, null);
        builder.header("Authorization", credential).header("Secret", WEB_SECRET);
        enqueueRequest(builder.build(), bsCB);
    }

    /**
     * Same Basic credential scheme as signUp, but without the Secret header.
     */
    public static void login(String email, String password, BSCallback bsCB) {

        String credential = Credentials.basic(email, password, Util.UTF_8);

        Request.Builder builder = getRequestBuilder(WA_LOGIN, RESTMethod.GET, null);
        builder.header("Authorization", credential);
        enqueueRequest(builder.build(), bsCB);
    }

    /**
     * Shared by the provider logins. The caller supplies the whole Authorization value, scheme
     * prefix included, such as "Google " plus the provider token.
     */
    protected static void login(String thirdPartyToken, BSCallback bsCB) {

        Request.Builder builder = getRequestBuilder(WA_LOGIN, RESTMethod.GET, null);
        builder.header("Authorization", thirdPartyToken);
        enqueueRequest(builder.build(), bsCB);
    }

    /**
     * WeChat needs two extra identity headers besides the token, so it builds its own request
     * instead of going through login(String, BSCallback).
     */
    public static void loginWechat(String token, String openID, String unionID, BSCallback bsCB) {


        Request.Builder builder = getRequestBuilder(WA_LOGIN, RESTMethod.GET, null);
        builder.header("Authorization", "Wechat " + token);
        builder.header("Openid", openID);
        builder.header("Unionid", unionID);
        enqueueRequest(builder.build(), bsCB);
    }

    /**
     * Prefixes the provider token with "Google " so the server can tell which provider issued it.
     */
    public static void loginGoogle(String token, BSCallback bsCB) {

        login(  "Google " + token, bsCB);
    }

    public static void loginFacebook(String token, BSCallback bsCB) {

        login(  "Facebook " + token, bsCB);
    }

    /**
     * The new password goes in as the password half of the Basic credential, paired with the
     * email, and is sent with the Secret header.
     */
    public static void resetPassword(String email, String newPassword, BSCallback bsCB) {

        String credential = Credentials.basic(email, newPassword, Util.UTF_8);

        Request.Builder builder = getRequestBuilder(WA_RESET_PW, RESTMethod.GET, null);
        builder.header("Authorization", credential).header("Secret", WEB_SECRET);
        enqueueRequest(builder.build(), bsCB);
    }

    /**
     * Logout and token refresh use the "Renew" scheme, so the token passed here is the one meant
     * for renewal, not the one used with "Bearer" on data calls.
     */
    public static void logout(String token, BSCallback bsCB) {

        String theToken = "Renew " + token;

        Request.Builder builder = getRequestBuilder(WA_LOGOUT, RESTMethod.GET, null);
        builder.header("Authorization", theToken);
        enqueueRequest(builder.build(), bsCB);
    }

    public static void refreshToken(String token, BSCallback bsCB) {

        String theToken = "Renew " + token;

        Request.Builder builder = getRequestBuilder(WA_REFRESH_TOKEN, RESTMethod.GET, null);
        builder.header("Authorization", theToken);
        enqueueRequest(builder.build(), bsCB);
    }

    /**
     * A typical authenticated read: the session token is sent as "Bearer " plus the token, and the
     * JSON reply reaches bsCB.
     */
    public static void getUserProfile(String token, BSCallback bsCB) {

        String theToken = "Bearer " + token;

        Request.Builder builder = getRequestBuilder(WA_USER_PROFILE, RESTMethod.GET, null);
        builder.header("Authorization", theToken);
        enqueueRequest(builder.build(), bsCB);
    }

    /**
     * Sends the map as multipart form fields. Each value is turned into text with string
     * concatenation, so an Integer 5 becomes "5" and a null value becomes the text "null".
     */
    public static void saveUserProfile(String token, Map<String, Object> data, BSCallback bsCB) {

        String theToken = "Bearer " + token;

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        // Field order follows the map's iteration order.
        for(String key : data.keySet()) {
            builder.addFormDataPart(key, "" + data.get(key));
        }

        RequestBody requestBody = builder.build();

        Request.Builder requestBuilder = getRequestBuilder(WA_USER_PROFILE, RESTMethod.POST, requestBody);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    /**
     * Encodes the whole bitmap in memory as a JPEG and uploads it as the multipart file part
     * "image" named "image.jpg".
     */
    public static void saveUserPicture(String token, Bitmap bm, BSCallback bsCB) {

        String theToken = "Bearer " + token;

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting, so the upload is as large as JPEG gets for this
        // bitmap.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), bos.toByteArray());

        //Set body type to multipart/form-data and add image to the request
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("image", "image.jpg", fileBody)
                .build();

        Request.Builder requestBuilder = getRequestBuilder(WA_USER_PICTURE, RESTMethod.POST, requestBody);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    /**
     * Fetches a picture by file name under the user picture path. The reply still goes through
     * enqueueRequest's JSON handling.
     */
    public static void getUserPicture(String token, String filename, BSCallback bsCB) {

        Request.Builder builder = getRequestBuilder(WA_USER_PICTURE + "/" + filename, RESTMethod.GET, null);
        enqueueRequest(builder.build(), bsCB);
    }

    public static void getUserSettings(String token, BSCallback bsCB) {

        String theToken = "Bearer " + token;

        Request.Builder  builder = getRequestBuilder(WA_USER_SETTINGS, RESTMethod.GET, null);
        builder.header("Authorization", theToken);
        enqueueRequest(builder.build(), bsCB);
    }

    /**
     * The three values go up as the form fields target, workout_timeslots and equipment. The
     * caller must format them as the server expects, since they pass through unchanged.
     */
    public static void saveUserSettings(String token, String goal, String workoutDates, String equipment, BSCallback bsCB) {

        String theToken = "Bearer " + token;

        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("target", goal)
                .addFormDataPart("workout_timeslots", workoutDates)
                .addFormDataPart("equipment", equipment)
                .build();

        Request.Builder  builder = getRequestBuilder(WA_USER_SETTINGS, RESTMethod.POST, body);
        builder.header("Authorization", theToken).header("Secret", WEB_SECRET);
        enqueueRequest(builder.build(), bsCB);
    }

    /**
     * Without a stored token this returns and bsCB is never called. The factor goes out with one
     * decimal, rounded half up, always with a decimal point. For example, 1.25 gives "1.3" in
     * every locale.
     */
    public static void saveEgravityEccentricFactor(double factor, BSCallback bsCB) {
        String token = UserProfile.getUserProfile().getBsToekn();
        if(token == null) return;

        String theToken = "Bearer " + token;

        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("egravity_eccentric_factor", String.format(Locale.US, "%.1f", factor))
                .build();

        Request.Builder  builder = getRequestBuilder(WA_USER_SETTINGS, RESTMethod.POST, body);
        builder.header("Authorization", theToken).header("Secret", WEB_SECRET);
        enqueueRequest(builder.build(), bsCB);
    }

    /**
     * Without a time range this is a GET for the full workout list. The overload below narrows it
     * by POSTing a range.
     */
    public static void getWorkoutList(String token, BSCallback bsCB) {

        String theToken = "Bearer " + token;

        Request.Builder builder = getRequestBuilder(WA_WORKOUT_LIST, RESTMethod.GET, null);
        builder.header("Authorization", theToken);
        enqueueRequest(builder.build(), bsCB);
    }

    /**
     * Both bounds go up as text in the from and to fields; this method neither parses nor checks
     * them.
     */
    public static void getWorkoutList(String token, String timestamp1, String timestamp2, BSCallback bsCB) {

        String theToken = "Bearer " + token;

        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("from", timestamp1)
                .addFormDataPart("to", timestamp2).build();

        Request.Builder requestBuilder = getRequestBuilder(WA_WORKOUT_LIST, RESTMethod.POST, body);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    /**
     * The identifier is appended as the last path segment of the workout URL, with no URL encoding
     * applied.
     */
    public static void getWorkout(String token, String identifier, BSCallback bsCB) {

        String theToken = "Bearer " + token;

        Request.Builder builder = getRequestBuilder(WA_WORKOUT_SINGLE + "/" + identifier, RESTMethod.GET, null);
        builder.header("Authorization", theToken);
        enqueueRequest(builder.build(), bsCB);
    }

    /**
     * The caller passes a ready-made JSON string naming the workouts to fetch, sent in one form
     * field, workoutlist.
     */
    public static void getWorkouts(String token, String workoutlist_json_string, BSCallback bsCB) {

        String theToken = "Bearer " + token;

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("workoutlist", workoutlist_json_string);

        RequestBody body = builder.build();

        Request.Builder requestBuilder = getRequestBuilder(WA_WORKOUT_MULTIPLE, RESTMethod.POST, body);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    /**
     * Uploads one workout as the JSON string in the data field, with the Secret header as well as
     * the Bearer token.
     */
    public static void saveWorkout(String token, String workout_json_string, BSCallback bsCB) {

        String theToken = "Bearer " + token;

        RequestBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("data", workout_json_string)
                    .build();

        Request.Builder builder = getRequestBuilder(WA_WORKOUT_SINGLE, RESTMethod.POST, body);
        builder.header("Authorization", theToken).header("Secret", WEB_SECRET);
        enqueueRequest(builder.build(), bsCB);
    }

    /**
     * Batch upload in one request, with each JSON string in its own form field.
     */
    public static void saveWorkouts(String token, List<String> data_jsonstr_list, BSCallback bsCB) {

        String theToken = "Bearer " + token;

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // The field name is the string's list index found by indexOf, plus "w". For example, the
        // list ["a", "b"] gives fields "0w" and "1w".
        for(String jsonstr : data_jsonstr_list) builder.addFormDataPart("" + data_jsonstr_list.indexOf(jsonstr) + "w", jsonstr);

        RequestBody body = builder.build();

        Request.Builder requestBuilder = getRequestBuilder(WA_WORKOUT_MULTIPLE, RESTMethod.POST, body);
        requestBuilder.header("Authorization", theToken).header("Secret", WEB_SECRET);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    /**
     * Same URL shape as getWorkout, but sent as DELETE with no body.
     */
    public static void deleteWorkout(String token, String identifier, BSCallback bsCB) {

        String theToken = "Bearer " + token;

        Request.Builder builder = getRequestBuilder(WA_WORKOUT_SINGLE + "/" + identifier, RESTMethod.DELETE, null);
        builder.header("Authorization", theToken);
        enqueueRequest(builder.build(), bsCB);
    }

    /**
     * Looks up one day's group by putting the date into the path as yyyy-MM-dd. The date is
     * formatted in the device's default time zone and locale.
     */
    public static void getAiGroup(String token, Date date, BSCallback bsCB) {

        String theToken = "Bearer " + token;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String strDate = sdf.format(date);

        Request.Builder builder = getRequestBuilder(WA_AI_GROUP + "/" + strDate, RESTMethod.GET, null);
        builder.header("Authorization", theToken);
        enqueueRequest(builder.build(), bsCB);
    }

    /**
     * Requests a whole calendar month for the month that contains the given date.
     */
    public static void getAiGroupMonth(String token, Date date, BSCallback bsCB) {

        String theToken = "Bearer " + token;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-", Locale.getDefault());

        // from_date is the "yyyy-MM-" prefix plus "01", and to_date is the same prefix plus the
        // month's real last day, taken from the Calendar. So a date in a 30-day month gives a
        // to_date ending in "-30", and February of a leap year gives "-29".
        RequestBody requestBody = new MultipartBody.Builder()
                .addFormDataPart("from_date", simpleDateFormat.format(date) + "01")
                .addFormDataPart("to_date", simpleDateFormat.format(date) + calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
                .setType(MultipartBody.FORM)
                .build();

        Request.Builder builder = getRequestBuilder(WA_AI_GROUP_MULTIPLE, RESTMethod.POST, requestBody);
        builder.header("Authorization", theToken);
        enqueueRequest(builder.build(), bsCB);
    }

    /**
     * No Authorization header, so it can run before login. The client ID becomes the last path
     * segment.
     */
    public static void getClientLogo(String clientID, BSCallback bsCB) {

        Request.Builder builder = getRequestBuilder(WA_GET_CLIENT_ID + "/" + clientID, RESTMethod.GET, null);
        enqueueRequest(builder.build(), bsCB);
    }

    /**
     * Starts a QR login session without any token. The session id in the reply is what
     * qrcodeImageUrl, qrcodeCheck and qrcodeRecognize take as qruid.
     */
    public static void qrcodeInit(BSCallback bsCB) {

        Request.Builder builder = getRequestBuilder(WA_QRCODE_INIT, RESTMethod.GET, null);
        enqueueRequest(builder.build(), bsCB);
    }

    /**
     * Only builds the image URL for the given session id and sends nothing, so an image loader can
     * fetch it directly.
     */
    public static String qrcodeImageUrl(String qruid) {

        return WA_QRCODE_IMAGE + "/" + qruid;
    }

    /**
     * Asks about a QR session by id with no token, so a device that is not yet logged in can call
     * it repeatedly while waiting.
     */
    public static void qrcodeCheck(String qruid, BSCallback bsCB) {

        Request.Builder builder = getRequestBuilder(WA_QRCODE_CHECK + "/" + qruid, RESTMethod.GET, null);
        enqueueRequest(builder.build(), bsCB);
    }

    /**
     * Run from a device that is already logged in. Its renewal token, sent with the "Renew"
     * scheme, is attached to the scanned session id.
     */
    public static void qrcodeRecognize(String token, String qruid, BSCallback bsCB) {

        String theToken = "Renew " + token;

        Request.Builder builder = getRequestBuilder(WA_QRCODE_LOGIN + "/" + qruid, RESTMethod.GET, null);
        builder.header("Authorization", theToken);
        enqueueRequest(builder.build(), bsCB);
    }

    /**
     * The reply is handled by enqueueRequest like any other call, so onSuccess gets the parsed
     * JSON, which has to pass BSUtil.isSuccess.
     */
    public static void timeSync(String token, BSCallback bsCB) {

        String theToken = "Bearer " + token;

        Request.Builder builder = getRequestBuilder(WA_TIME_SYNC, RESTMethod.GET, null);
        enqueueRequest(builder.build(), bsCB);
    }

    /**
     * Swaps an OAuth authorization code for tokens directly at Strava's token endpoint. A null or
     * empty code returns without any request and without calling bsCB.
     */
    public static void requestStravaRefreshToken(String code, BSCallback bsCB) {

        if(code == null || code.length() == 0) {
            return;
        }

        // The client id and client secret come from string resources. grant_type
        // "authorization_code" selects the code exchange.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("client_id", App.getAppContext().getString(R.string.strava_clientid))
                .addFormDataPart("client_secret", App.getAppContext().getString(R.string.strava_client_secret))
                .addFormDataPart("code", code)
                .addFormDataPart("grant_type", "authorization_code")
                .build();

        Request.Builder requestBuilder = getRequestBuilder("https://www.strava.com/oauth/token", RESTMethod.POST, body);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    public static void getStravaRefreshToken(String token, BSCallback bsCB) {

        String theToken = "Bearer " + token;

        Request.Builder requestBuilder = getRequestBuilder(WA_STRAVA, RESTMethod.GET, null);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    public static void saveStravaRefreshToken(String token, String strava_refresh_token, BSCallback bsCB) {

        String theToken = "Bearer " + token;

        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("strava_refresh_token", strava_refresh_token)
                .build();

        Request.Builder requestBuilder = getRequestBuilder(WA_STRAVA, RESTMethod.POST, body);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    public static void deleteStravaRefreshToken(String token, BSCallback bsCB) {

        String theToken = "Bearer " + token;

        Request.Builder requestBuilder = getRequestBuilder(WA_STRAVA, RESTMethod.DELETE, null);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    /**
     * Fitbit's code exchange. A null or empty code returns at once without a callback.
     */
    public static void requestFitbitRefreshToken(String code, BSCallback bsCB) {

        if(code == null || code.length() == 0) {
            return;
        }

        // Unlike the Strava exchange, this uses an application/x-www-form-urlencoded body.
        RequestBody body = new okhttp3.FormBody.Builder()
                .add("client_id", App.getAppContext().getString(R.string.fitbit_clientid))
                .add("code", code)
                .add("grant_type", "authorization_code")
                .add("redirect_uri", App.getAppContext().getString(R.string.fitbit_callback_url))
                .add("state", "")
                .build();

        Request.Builder requestBuilder = getRequestBuilder("https://api.fitbit.com/oauth2/token", RESTMethod.POST, body);
        // The Basic credential value comes from a string resource, not from Credentials.basic.
        // addHeader keeps any header already present instead of replacing it.
        requestBuilder.addHeader("Authorization", "Basic " + App.getAppContext().getString(R.string.fitbit_refresh_token))
                .addHeader("Content-Type", "application/x-www-form-urlencoded");

        enqueueRequest(requestBuilder.build(), bsCB);
    }

    public static void getFitbitRefreshToken(String token, BSCallback bsCB) {

        String theToken = "Bearer " + token;

        Request.Builder requestBuilder = getRequestBuilder(WA_FITBIT, RESTMethod.GET, null);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    public static void saveFitbitRefreshToken(String token, String refresh_token , BSCallback bsCB) {

        String theToken = "Bearer " + token;

        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("fitbit_refresh_token", refresh_token)
                .build();

        Request.Builder requestBuilder = getRequestBuilder(WA_FITBIT, RESTMethod.POST, body);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    public static void deleteFitbitRefreshToken(String token, BSCallback bsCB) {

        String theToken = "Bearer " + token;

        Request.Builder requestBuilder = getRequestBuilder(WA_FITBIT, RESTMethod.DELETE, null);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    /**
     * Huawei code exchange against Huawei's OAuth token endpoint. A null api_url or a null code
     * returns without a request or a callback.
     */
    public static void requestHuaweiRefreshToken(String api_url, String code, BSCallback bsCB) {

        if(api_url == null) return;
        if(code == null) return;

        RequestBody body = new okhttp3.FormBody.Builder()
                .add("client_id", App.getAppContext().getString(R.string.huawei_clientid))
                .add("code", code)
                .add("grant_type", "authorization_code")
                .add("redirect_uri", App.getAppContext().getString(R.string.huawei_callback_url))
                .add("client_secret", App.getAppContext().getString(R.string.huawei_client_secret))
                .build();

        Request.Builder requestBuilder = getRequestBuilder("https://oauth-login.cloud.huawei.com/oauth2/v3/token", RESTMethod.POST, body);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    /**
     * This and the following provider methods read the stored session token themselves. If none is
     * stored they return without calling bsCB.
     */
    public static void getHuaweiRefreshToken(BSCallback bsCB) {

        String token = UserProfile.getUserProfile().getBsToekn();
        if(token == null) return;

        String theToken = "Bearer " + token;

        Request.Builder requestBuilder = getRequestBuilder(WA_HUAWEI, RESTMethod.GET, null);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    public static void saveHuaweiRefreshToken(String huawei_refresh_token, BSCallback bsCB) {

        String token = UserProfile.getUserProfile().getBsToekn();
        if(token == null) return;

        String theToken = "Bearer " + token;

        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("huawei_refresh_token", huawei_refresh_token)
                .build();

        Request.Builder requestBuilder = getRequestBuilder(WA_HUAWEI, RESTMethod.POST, body);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    public static void deleteHuaweiRefreshToken(BSCallback bsCB) {

        String token = UserProfile.getUserProfile().getBsToekn();
        if(token == null) return;

        String theToken = "Bearer " + token;

        Request.Builder requestBuilder = getRequestBuilder(WA_HUAWEI, RESTMethod.DELETE, null);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    /**
     * Posts the code to the URL the caller gives, so the exchange target comes from outside this
     * class. A null api_url returns without a callback.
     */
    public static void requestWahooRefreshToken(String api_url, String code, BSCallback bsCB) {

        if(api_url == null) return;

        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("code", code)
                .build();

        Request.Builder requestBuilder = getRequestBuilder(api_url, RESTMethod.POST, body);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    /**
     * Reads back the Wahoo refresh token kept on the backend for the current user.
     */
    public static void getWahooRefreshToken(BSCallback bsCB) {

        String token = UserProfile.getUserProfile().getBsToekn();
        if(token == null) return;

        String theToken = "Bearer " + token;

        Request.Builder requestBuilder = getRequestBuilder(WA_WAHOO, RESTMethod.GET, null);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    /**
     * The parameter's value is sent under the form field wahoo_refresh_token.
     */
    public static void saveWahooRefreshToken(String strava_refresh_token, BSCallback bsCB) {

        String token = UserProfile.getUserProfile().getBsToekn();
        if(token == null) return;

        String theToken = "Bearer " + token;

        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("wahoo_refresh_token", strava_refresh_token)
                .build();

        Request.Builder requestBuilder = getRequestBuilder(WA_WAHOO, RESTMethod.POST, body);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    public static void deleteWahooRefreshToken(BSCallback bsCB) {

        String token = UserProfile.getUserProfile().getBsToekn();
        if(token == null) return;

        String theToken = "Bearer " + token;


        Request.Builder requestBuilder = getRequestBuilder(WA_WAHOO, RESTMethod.DELETE, null);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    /**
     * The reply is the parsed JSON that enqueueRequest hands to onSuccess.
     */
    public static void getVideoGroups(String token, BSCallback bsCB) {

        String theToken = "Bearer " + token;

        Request.Builder builder = getRequestBuilder(WA_STREAM_GROUPS, RESTMethod.GET, null);
        builder.header("Authorization", theToken);
        enqueueRequest(builder.build(), bsCB);
    }

    public static void getVideoTags(String token, BSCallback bsCB) {

        String theToken = "Bearer " + token;

        Request.Builder builder = getRequestBuilder(WA_STREAM_VIDEO_TAGS, RESTMethod.GET, null);
        builder.header("Authorization", theToken);
        enqueueRequest(builder.build(), bsCB);
    }

    /**
     * Serializes the tag map with a dedicated Gson. A failure to serialize, or a null result, ends
     * the method without a request or a callback.
     */
    public static void getVideoByTags(String token, Map<String, Object> tagMap, BSCallback bsCB) {

        String theToken = "Bearer " + token;

        GsonBuilder builder = new GsonBuilder();
        // Serialize doubles as rounded integers
        builder.registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
            @Override
            public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
                // Math.round rounds half up before the cast, so 2.5 becomes 3, 2.4 becomes 2 and
                // -2.5 becomes -2. Only values whose runtime class is Double are affected; Integer
                // and other types keep their own form.
                Integer value = (int) Math.round(src);
                return new JsonPrimitive(value);
            }
        });

        Gson gson = builder.create();
        String jstr = null;

        try {
            jstr = gson.toJson(tagMap);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        // Returning here means bsCB is never called, so a caller waiting on the callback gets
        // nothing.
        if(jstr == null) return;

        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("tags", jstr)
                .build();

        // Same tags URL as getVideoTags. GET lists the tags, while this POST sends the chosen tags
        // as JSON in the tags form field.
        Request.Builder requestBuilder = getRequestBuilder(WA_STREAM_VIDEO_TAGS, RESTMethod.POST, body);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    /**
     * A null or empty search key returns before any request, without calling bsCB.
     */
    public static void getVideoBySearchKey(String token, String key, BSCallback bsCB) {

        String theToken = "Bearer " + token;

        if(key == null || key.length() == 0) return;

        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("search", key)
                .build();

        Request.Builder requestBuilder = getRequestBuilder(WA_STREAM_VIDEO_SEARCH, RESTMethod.POST, body);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    /**
     * Uses a fixed full URL instead of WEB_HOST and sends no Authorization header.
     */
    public static void getNewPackageUniqueID(BSCallback bsCB) {

        String api_url = "https://api.fitness-cloud.example/v2/video/new_group_id";

        Request.Builder builder = getRequestBuilder(api_url, RESTMethod.GET, null);
        enqueueRequest(builder.build(), bsCB);
    }

    /**
     * Both appname and rights must be non-empty, otherwise the method returns silently. They are
     * sent as form fields under the user's Bearer token.
     */
    public static void get3pToken(String token, String appname, String rights, BSCallback bsCB) {

        String theToken = "Bearer " + token;

        if(appname == null || appname.length() == 0) return;
        if(rights == null || rights.length() == 0) return;

        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("appname", appname)
                .addFormDataPart("rights", rights)
                .build();

        Request.Builder requestBuilder = getRequestBuilder(WA_3P_TOKEN, RESTMethod.POST, body);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    /**
     * Returns at once without a callback if token is null.
     */
    public static void getMetsSettings(String token, BSCallback bsCB) {

        if(token == null) return;

        String theToken = "Bearer " + token;

        Request.Builder builder = getRequestBuilder(WA_USER_SETTINGS_METS, RESTMethod.GET, null);
        builder.header("Authorization", theToken);
        enqueueRequest(builder.build(), bsCB);
    }

    /**
     * All three arguments are required. Any null ends the call silently before a request is built.
     */
    public static void setMetsSettings(String token, String mets, String equipment, BSCallback bsCB) {

        if(token == null) return;
        if(mets == null) return;
        if(equipment == null) return;

        String theToken = "Bearer " + token;

        RequestBody body = new MultipartBody.Builder()
                .addFormDataPart("equipment", equipment)
                .addFormDataPart("mets_goals", mets)
                .setType(MultipartBody.FORM)
                .build();

        Request.Builder requestBuilder = getRequestBuilder(WA_USER_SETTINGS_METS, RESTMethod.POST, body);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    /**
     * Convenience overload that uses the stored session token. When none is stored, the delegate
     * returns without a callback.
     */
    public static void getSuggestionExercises(BSCallback bsCB) {

        getSuggestionExercises(UserProfile.getUserProfile().getBsToekn(), bsCB);
    }

    public static void getSuggestionExercises(String token, BSCallback bsCB) {

        if(token == null) return;

        String theToken = "Bearer " + token;

        Request.Builder builder = getRequestBuilder(WA_METS_SUGGESTIONS, RESTMethod.GET, null);
        builder.header("Authorization", theToken);
        enqueueRequest(builder.build(), bsCB);
    }

    public static void saveSuggestionExercisesToSchedul(String jsonStr, BSCallback bsCB) {

        saveSuggestionExercisesToSchedul(UserProfile.getUserProfile().getBsToekn(), jsonStr, bsCB);
    }

    /**
     * jsonStr goes up unchanged in the data field, and a null token or null jsonStr skips the
     * call.
     */
    public static void saveSuggestionExercisesToSchedul(String token, String jsonStr, BSCallback bsCB) {

        if(token == null) return;
        if(jsonStr == null) return;

        String theToken = "Bearer " + token;

        RequestBody body = new MultipartBody.Builder()
                .addFormDataPart("data", jsonStr)
                .setType(MultipartBody.FORM).build();

        Request.Builder requestBuilder = getRequestBuilder(WA_METS_SAVE_SCHEDULES, RESTMethod.POST, body);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    public static void getScheduledExercises(String dateFrom, String dateTo, BSCallback bsCB) {

        getScheduledExercises(UserProfile.getUserProfile().getBsToekn(), dateFrom, dateTo, bsCB);
    }

    /**
     * The date bounds go up as text in the date_from and date_to fields. This method neither
     * parses nor checks them, and any null argument skips the call.
     */
    public static void getScheduledExercises(String token, String dateFrom, String dateTo, BSCallback bsCB) {

        if(token == null) return;
        if(dateFrom == null) return;
        if(dateTo == null) return;

        String theToken = "Bearer " + token;

        RequestBody requestBody = new MultipartBody.Builder()
                .addFormDataPart("date_from", dateFrom)
                .addFormDataPart("date_to", dateTo)
                .setType(MultipartBody.FORM)
                .build();

        Request.Builder requestBuilder = getRequestBuilder(WA_METS_GET_SCHEDULE, RESTMethod.POST, requestBody);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);

    }

    /**
     * The timestamps are sent as decimal text, so 1700000000 becomes the field value "1700000000".
     * The method does not check that ts1 comes before ts2.
     */
    public static void getUserWorkoutMets(long ts1, long ts2, BSCallback bsCB) {

        String token = UserProfile.getUserProfile().getBsToekn();
        if(token == null) return;

        String theToken = "Bearer " + token;

        RequestBody requestBody = new MultipartBody.Builder()
                .addFormDataPart("from", ts1 + "")
                .addFormDataPart("to", ts2 + "")
                .setType(MultipartBody.FORM)
                .build();

        Request.Builder requestBuilder = getRequestBuilder(WA_USER_METS, RESTMethod.POST, requestBody);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    /**
     * The id becomes the last path segment, so 42 gives ".../mets/delete_schedule/42", and the
     * request is a DELETE with no body.
     */
    public static void deleteScheduledExercise(int schedule_id, BSCallback bsCB) {

        String token = UserProfile.getUserProfile().getBsToekn();
        if(token == null) return;

        String theToken = "Bearer " + token;

        Request.Builder requestBuilder = getRequestBuilder(WA_METS_DELETE_SCHEDULE + "/" + schedule_id, RESTMethod.DELETE, null);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    /**
     * The edited schedule goes up as the JSON string in the data field. A missing token or a null
     * string ends the call silently.
     */
    public static void uploadEditedSchedule(String scheduleJsonStr, BSCallback bsCB) {

        String token = UserProfile.getUserProfile().getBsToekn();
        if(token == null) return;

        if(scheduleJsonStr == null) return;

        String theToken = "Bearer " + token;

        RequestBody body = new MultipartBody.Builder()
                .addFormDataPart("data", scheduleJsonStr)
                .setType(MultipartBody.FORM)
                .build();

        Request.Builder requestBuilder = getRequestBuilder(WA_METS_EDIT_SCHEDULE, RESTMethod.POST, body);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    /**
     * Creates a profile through the "interval/new" path. updateIntervalProfile sends the same kind
     * of data field to "interval/update".
     */
    public static void saveIntervalProfile(String profileJsonStr, BSCallback bsCB) {

        String token = UserProfile.getUserProfile().getBsToekn();
        if(token == null) return;

        if(profileJsonStr == null) return;

        String theToken = "Bearer " + token;

        RequestBody body = new MultipartBody.Builder()
                .addFormDataPart("data", profileJsonStr)
                .setType(MultipartBody.FORM)
                .build();

        Request.Builder requestBuilder = getRequestBuilder(WA_INTERVAL_PROFILE_NEW, RESTMethod.POST, body);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    /**
     * Same body shape as saveIntervalProfile. Only the target path differs, so the server decides
     * between create and update by URL, not by payload.
     */
    public static void updateIntervalProfile(String profileJsonStr, BSCallback bsCB) {

        String token = UserProfile.getUserProfile().getBsToekn();
        if(token == null) return;

        if(profileJsonStr == null) return;

        String theToken = "Bearer " + token;

        RequestBody body = new MultipartBody.Builder()
                .addFormDataPart("data", profileJsonStr)
                .setType(MultipartBody.FORM)
                .build();

        Request.Builder requestBuilder = getRequestBuilder(WA_INTERVAL_PROFILE_UPDATE, RESTMethod.POST, body);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    /**
     * Deletes by numeric id, appended as a path segment under "interval/delete".
     */
    public static void deleteIntervalProfile(int profile_id, BSCallback bsCB) {

        String token = UserProfile.getUserProfile().getBsToekn();
        if(token == null) return;

        String theToken = "Bearer " + token;

        Request.Builder requestBuilder = getRequestBuilder(WA_INTERVAL_PROFILE_DELETE + "/" + profile_id, RESTMethod.DELETE, null);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    public static void getIntervalProfileList(BSCallback bsCB) {

        String token = UserProfile.getUserProfile().getBsToekn();
        if(token == null) return;

        String theToken = "Bearer " + token;

        Request.Builder requestBuilder = getRequestBuilder(WA_INTERVAL_PROFILE_LIST, RESTMethod.GET, null);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    /**
     * Fetches one profile by id under the base interval path, while the list comes from
     * "interval/list".
     */
    public static void getIntervalProfile(int profile_id, BSCallback bsCB) {

        String token = UserProfile.getUserProfile().getBsToekn();
        if(token == null) return;

        String theToken = "Bearer " + token;

        Request.Builder requestBuilder = getRequestBuilder(WA_INTERVAL_PROFILE + "/" + profile_id , RESTMethod.GET, null);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    /**
     * Uses the stored session token, and returns without a callback when none is stored.
     */
    public static void getUserUUID(BSCallback bsCB) {

        String token = UserProfile.getUserProfile().getBsToekn();
        if(token == null) return;

        String theToken = "Bearer " + token;

        Request.Builder requestBuilder = getRequestBuilder(WA_USER_UUID, RESTMethod.GET, null);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    /**
     * Account deletion is sent as a GET to the "gdpr/delete" path with the Bearer token, and
     * nothing more is asked for here.
     */
    public static void deleteAccount(BSCallback bsCB) {

        String token = UserProfile.getUserProfile().getBsToekn();
        if(token == null) return;

        String theToken = "Bearer " + token;

        Request.Builder requestBuilder = getRequestBuilder(WEB_HOST + "gdpr/delete", RESTMethod.GET, null);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    /**
     * Like the other egravity calls, it reads the stored token and skips silently when there is
     * none.
     */
    public static void getEgravityProfilePack(BSCallback bsCB) {

        String token = UserProfile.getUserProfile().getBsToekn();
        if(token == null) return;

        String theToken = "Bearer " + token;

        Request.Builder requestBuilder = getRequestBuilder(WA_EGRAVITY_PROFILES, RESTMethod.GET, null);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);

    }

    /**
     * DELETE on the single-profile path with the id appended. saveEgravityProfile POSTs to the
     * same base path without an id.
     */
    public static void deleteEgravityProfile(int egravity_profile_id, BSCallback bsCB) {

        String token = UserProfile.getUserProfile().getBsToekn();
        if(token == null) return;

        String theToken = "Bearer " + token;

        Request.Builder requestBuilder = getRequestBuilder(WA_EGRAVITY_PROFILE + "/" + egravity_profile_id, RESTMethod.DELETE, null);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    /**
     * The profile JSON goes up unchanged in the data field. A null string ends the call silently.
     */
    public static void saveEgravityProfile(String jsonStrEgravityProflie, BSCallback bsCB) {

        String token = UserProfile.getUserProfile().getBsToekn();
        if(token == null) return;

        if(jsonStrEgravityProflie == null) return;

        String theToken = "Bearer " + token;

        RequestBody body = new MultipartBody.Builder()
                .addFormDataPart("data", jsonStrEgravityProflie)
                .setType(MultipartBody.FORM)
                .build();

        Request.Builder requestBuilder = getRequestBuilder(WA_EGRAVITY_PROFILE, RESTMethod.POST, body);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    public static void getEgravityExercisePack(BSCallback bsCB) {

        String token = UserProfile.getUserProfile().getBsToekn();
        if(token == null) return;

        String theToken = "Bearer " + token;

        Request.Builder requestBuilder = getRequestBuilder(WA_EGRAVITY_EXERCISE_LIST, RESTMethod.GET, null);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);

    }

    /**
     * Deletes by appending the id to the exercise-list path, which the GET and POST calls share
     * without an id.
     */
    public static void deleteEgravityExercise(int egravity_exercise_id, BSCallback bsCB) {

        String token = UserProfile.getUserProfile().getBsToekn();
        if(token == null) return;

        String theToken = "Bearer " + token;

        Request.Builder requestBuilder = getRequestBuilder(WA_EGRAVITY_EXERCISE_LIST + "/" + egravity_exercise_id, RESTMethod.DELETE, null);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);
    }

    /**
     * The exercise is sent in a field named exercise rather than data, unlike the other egravity
     * uploads.
     */
    public static void saveEgravityExercise(String exercise, BSCallback bsCB) {

        String token = UserProfile.getUserProfile().getBsToekn();
        if(token == null) return;

        if(exercise == null) return;

        String theToken = "Bearer " + token;

        RequestBody body = new MultipartBody.Builder()
                .addFormDataPart("exercise", exercise)
                .setType(MultipartBody.FORM)
                .build();

        Request.Builder requestBuilder = getRequestBuilder(WA_EGRAVITY_EXERCISE_LIST, RESTMethod.POST, body);
        requestBuilder.header("Authorization", theToken);
        enqueueRequest(requestBuilder.build(), bsCB);
    }
}
