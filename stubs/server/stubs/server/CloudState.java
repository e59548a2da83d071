/*
 * Part of the stand-in for the app's cloud API (see CloudServer). This is everything the stand-in
 * keeps: the accounts with their profile, picture, settings, workouts, plans and links, the login
 * sessions, the pending QR logins and the key that signs the tokens. It lives in memory and, when a
 * file is given, is written to that file as JSON after every request and read back at start.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class CloudState {

    /** HMAC-SHA256 key of the tokens, Base64. Kept so that tokens outlive a restart. */
    String signingKey;

    long nextUserId = 1;
    long nextIntervalId = 1;
    long nextScheduleId = 1;
    long nextEgravityProfileId = 1;

    Map<Long, User> users = new LinkedHashMap<>();
    /** Login sessions by session id; an access token is good only while its session exists. */
    Map<String, Session> sessions = new LinkedHashMap<>();
    /** QR logins by qr_uniqid. */
    Map<String, QrLogin> qrLogins = new LinkedHashMap<>();

    static final class User {
        long id;
        long created;
        /** "email", "facebook", "google" or "wechat". */
        String provider;
        /** The provider's id of the person (Google "sub", WeChat unionid or openid, the Facebook token). */
        String providerId;
        String email;
        String passwordSalt;
        String passwordHash;
        String uuid;

        /** name, birthday, gender, height, weight (grams), country_code, privacy_policy, vo2max_cooper, rest_heartrate, timezone. */
        JsonObject profile = new JsonObject();
        String pictureName;
        /** The uploaded JPEG, Base64. */
        String pictureData;

        /** AI training: target, equipment[], workout_timeslots[7][], egravity_eccentric_factor. */
        JsonObject settings = new JsonObject();
        /** METs goals {target, period, reset, time}; null until set. */
        JsonObject metsGoals;
        /** METs equipment list as the app sends it. */
        JsonArray metsEquipment = new JsonArray();

        /** Uploaded workouts by start_time_interval_since1970 (ms), as the app sent them. */
        TreeMap<Long, JsonObject> workouts = new TreeMap<>();
        /** strava_refresh_token, fitbit_refresh_token, wahoo_refresh_token, huawei_refresh_token. */
        Map<String, String> links = new TreeMap<>();

        List<JsonObject> intervals = new ArrayList<>();
        List<JsonObject> schedules = new ArrayList<>();
        /** AI workout groups of days up to today, kept once made so that history stays put (yyyy-MM-dd). */
        TreeMap<String, JsonObject> aiGroups = new TreeMap<>();

        List<JsonObject> egravityProfiles = new ArrayList<>();
        /** E-Gravity exercises; null until first used, then a copy of the default list. */
        List<JsonObject> exercises;
        int nextExerciseId = 1;
    }

    static final class Session {
        String sid;
        long userId;
        long created;
        /** Id of the one renew token of this session that is still good (they rotate on use). */
        String renewJti;
        long renewExpires;
    }

    static final class QrLogin {
        String id;
        long created;
        /** 0 until a signed-in phone confirms it with qr/login; the tokens are handed out once, by qr/check. */
        long userId;
    }

    private static Gson gson() {
        return new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    }

    static CloudState load(Path file) throws IOException {
        if (file == null || !Files.isRegularFile(file) || Files.size(file) == 0) {
            return new CloudState();
        }
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            CloudState s = gson().fromJson(in, CloudState.class);
            return s != null ? s : new CloudState();
        }
    }

    void save(Path file) throws IOException {
        Path dir = file.toAbsolutePath().getParent();
        if (dir != null) {
            Files.createDirectories(dir);
        }
        Path tmp = file.resolveSibling(file.getFileName() + ".tmp");
        try (Writer out = Files.newBufferedWriter(tmp, StandardCharsets.UTF_8)) {
            gson().toJson(this, out);
        }
        Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }
}
