/*
 * The stand-in for the app's cloud API: a small working server for everything the app asks of its
 * own web API (string resources iconsole_api_url = http://localhost:18765/api/ and
 * firmware_update_api_url = http://localhost:18765/fw/). It listens on 127.0.0.1 only.
 *
 * What it keeps (CloudState; in memory, and in a JSON file when -Dstub.server.state=<file> is set):
 * accounts (email + PBKDF2 password hash, or a Facebook / Google / WeChat identity), login sessions
 * with their rotating renew tokens, pending QR logins, and per account: profile (weight in grams, as
 * the app sends it), picture, uuid, AI settings, METs goals and equipment, uploaded workouts (keyed
 * by start_time_interval_since1970), Strava / Fitbit / Wahoo / Huawei links, interval profiles, METs
 * schedules, AI workout groups of past days, E-Gravity profiles and exercises.
 * What it reads (stubs/server/cloud-data.json, or -Dstub.server.data=<file>): video classes and
 * their tags, branding per client id, the firmware version table, the default E-Gravity exercises.
 * What it works out (Plans): AI workout groups, METs per workout, METs suggestions.
 *
 * The app's rules it follows: replies to the app are JSON objects, and a success never has an
 * "error" member; a failure is {"error":{"code":int,"message":str}} with a 4xx status (codes in
 * Errors). Authorization is "Basic b64(email:password)" for user/register, user/login and
 * user/reset; "Facebook <t>", "Google <idToken>" or "Wechat <t>" (+ Openid, Unionid headers) for a
 * social user/login; "Renew <renew_token>" for token, user/logout and qr/login; "Bearer <jwt>" for
 * the rest. The Secret header (-Dstub.server.secret, default the app's iconsole_api_key
 * "not-a-real-key") is checked where the app sends it. Tokens are HS256 JWTs; the jwt lasts
 * -Dstub.server.tokenTtl seconds (3600), the renew token -Dstub.server.renewTtl seconds (30 days).
 *
 * Social sign-ins are taken at their word: the stand-in calls no Facebook, Google or WeChat host.
 * A Google id token names its user by its "sub" claim, read without checking the signature; a
 * WeChat user is its Unionid (else Openid); a Facebook user is the token text itself.
 * POST /oauth/<service>/token answers a linked service's code with new tokens (the app's
 * wahoo_token_url, and Strava's, Fitbit's and Huawei's hosts through stubs.signin.ProviderTokenHosts).
 *
 * Start: mvn -B -q exec:java -Dexec.mainClass=stubs.server.CloudServer -Dexec.classpathScope=test
 * [-Dexec.args=<port>] after mvn -B test-compile. In tests: new CloudServer(port).start() ... stop();
 * port 0 takes a free port (getPort()).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public final class CloudServer {

    public static final int DEFAULT_PORT = 18765;
    /** What the app's QR scanner accepts: this prefix, the qr_uniqid, ".html". */
    static final String QR_PAYLOAD_PREFIX = "https://api.device-cloud.example/v2/qr/url/";
    private static final long QR_LIFETIME_MS = 5 * 60_000L;
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern BATCH_PART = Pattern.compile("\\d+w");
    private static final String[] LINKS = {"strava", "fitbit", "wahoo", "huawei"};
    private static final String[] INTERVAL_INTS = {"cycles", "hi_time", "hi_incline", "hi_speed", "hi_level",
            "hi_target_rpm", "hi_target_spm", "rest_time", "rest_incline", "rest_speed", "rest_level",
            "rest_target_rpm", "rest_target_spm"};

    private final int requestedPort;
    private final Path stateFile;
    private final CloudState state;
    private final Tokens tokens;
    private final JsonObject data;
    private final Path firmwareDir;
    private final String secret;
    private long accessTtlSeconds = Long.getLong("stub.server.tokenTtl", 3600L);
    private long renewTtlSeconds = Long.getLong("stub.server.renewTtl", 30L * 24 * 3600);
    private boolean verbose = Boolean.getBoolean("stub.server.verbose");
    private HttpServer http;
    private ExecutorService pool;

    public CloudServer() {
        this(DEFAULT_PORT);
    }

    public CloudServer(int port) {
        this(port, System.getProperty("stub.server.state") == null ? null : Path.of(System.getProperty("stub.server.state")));
    }

    /** stateFile: where the state is read from at start and written after each request; null keeps it in memory. */
    public CloudServer(int port, Path stateFile) {
        this.requestedPort = port;
        this.stateFile = stateFile;
        try {
            this.state = CloudState.load(stateFile);
            this.data = JsonParser.parseString(Files.readString(findDataFile(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (state.signingKey == null) {
            state.signingKey = Base64.getEncoder().encodeToString(Tokens.newKey());
        }
        this.tokens = new Tokens(Base64.getDecoder().decode(state.signingKey));
        String fw = System.getProperty("stub.server.firmwareDir");
        this.firmwareDir = fw == null ? null : Path.of(fw);
        this.secret = System.getProperty("stub.server.secret", "not-a-real-key");
    }

    public synchronized void start() throws IOException {
        if (http != null) {
            return;
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 50);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloud-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
            pool = null;
        }
    }

    public synchronized int getPort() {
        return http != null ? http.getAddress().getPort() : requestedPort;
    }

    public String apiBaseUrl() {
        return "http://localhost:" + getPort() + "/api/";
    }

    public String firmwareBaseUrl() {
        return "http://localhost:" + getPort() + "/fw/";
    }

    /** Lifetime of the access tokens issued from now on (tests of expiry use a second or two). */
    public void setAccessTokenTtlSeconds(long seconds) {
        synchronized (state) {
            this.accessTtlSeconds = seconds;
        }
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.server.port", DEFAULT_PORT);
        CloudServer server = new CloudServer(port);
        server.setVerbose(true);
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Cloud API stand-in listening on 127.0.0.1:" + server.getPort()
                + " (API " + server.apiBaseUrl() + ", firmware " + server.firmwareBaseUrl() + ")");
        new CountDownLatch(1).await();
    }

    private static Path findDataFile() {
        String p = System.getProperty("stub.server.data");
        if (p != null) {
            return Path.of(p);
        }
        Path here = Path.of("stubs", "server", "cloud-data.json");
        if (Files.isRegularFile(here)) {
            return here;
        }
        try {
            // target/test-classes -> the project directory
            Path dir = Path.of(CloudServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (int i = 0; i < 4 && dir != null; i++, dir = dir.getParent()) {
                Path f = dir.resolve("stubs").resolve("server").resolve("cloud-data.json");
                if (Files.isRegularFile(f)) {
                    return f;
                }
            }
        } catch (URISyntaxException | RuntimeException ignored) {
            // fall through to the message below
        }
        throw new IllegalStateException("stubs/server/cloud-data.json not found; run from the project directory or set -Dstub.server.data");
    }

    // ================================================================ dispatch

    private void handle(HttpExchange ex) {
        Http.Reply reply;
        try {
            Http.Request request = request(ex);
            synchronized (state) {
                try {
                    reply = route(request);
                } finally {
                    if (stateFile != null) {
                        state.save(stateFile);
                    }
                }
            }
        } catch (Http.ApiError e) {
            reply = error(e.status, e.code, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = error(500, Errors.SERVER_ERROR, "Server error: " + e);
        }
        try {
            if (verbose) {
                System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
            }
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (IOException ignored) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    private static Http.Reply error(int status, int code, String message) {
        JsonObject err = new JsonObject();
        err.addProperty("code", code);
        err.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", err);
        Http.Reply ok = Http.Reply.json(body);
        return new Http.Reply(status, ok.contentType, ok.body);
    }

    /** Reads the request (body included) before the state is locked. */
    private static Http.Request request(HttpExchange ex) throws IOException {
        String uri = ex.getRequestURI().getPath();
        for (String base : new String[]{"/api/", "/fw/", "/media/", "/oauth/"}) {
            if (uri.startsWith(base)) {
                return new Http.Request(ex, base, uri.substring(base.length()));
            }
        }
        throw notFound("No such path: " + uri);
    }

    private Http.Reply route(Http.Request r) {
        switch (r.base) {
            case "/api/": return api(r);
            case "/fw/": return firmware(r);
            case "/oauth/": return oauthToken(r);
            default: return media(r);
        }
    }

    private static Http.ApiError notFound(String message) {
        return new Http.ApiError(404, Errors.NOT_FOUND, message);
    }

    private static Http.ApiError badRequest(String message) {
        return new Http.ApiError(400, Errors.BAD_REQUEST, message);
    }

    private static void only(Http.Request r, String... methods) {
        for (String m : methods) {
            if (m.equals(r.method)) {
                return;
            }
        }
        throw new Http.ApiError(405, Errors.METHOD_NOT_ALLOWED, r.method + " is not allowed on " + r.path);
    }

    private static Http.Reply ok(JsonObject body) {
        return Http.Reply.json(body);
    }

    private static Http.Reply ok() {
        return Http.Reply.json(new JsonObject());
    }

    private Http.Reply api(Http.Request r) {
        String[] s = r.segments;
        String p = r.path;
        switch (p) {
            case "user/register": only(r, "GET"); return register(r);
            case "user/login": only(r, "GET"); return login(r);
            case "user/reset": only(r, "GET"); return resetPassword(r);
            case "user/logout": only(r, "GET"); return logout(r);
            case "token": only(r, "GET"); return refresh(r);
            case "user/profile": only(r, "GET", "POST"); return profile(r);
            case "user/picture": only(r, "POST"); return uploadPicture(r);
            case "user/uuid": only(r, "GET"); return ok(obj("UUID", bearer(r).uuid));
            case "user/settings": only(r, "GET", "POST"); return settings(r);
            case "user/settings_mets": only(r, "GET", "POST"); return metsSettings(r);
            case "user/mets": only(r, "POST"); return userMets(r);
            case "workouts_list": only(r, "GET", "POST"); return workoutsList(r);
            case "workouts": only(r, "POST"); return workouts(r);
            case "workout": only(r, "POST"); return saveWorkout(r);
            case "workout_groups": only(r, "POST"); return aiGroups(r);
            case "qr/init": only(r, "GET"); return qrInit();
            case "time": only(r, "GET"); return ok(obj("time", System.currentTimeMillis() / 1000));
            case "mets/suggestions": only(r, "GET"); return metsSuggestions(r);
            case "mets/save_schedules": only(r, "POST"); return saveSchedules(r, true);
            case "mets/save_schedule": only(r, "POST"); return saveSchedules(r, false);
            case "mets/get_schedule": only(r, "POST"); return getSchedule(r);
            case "mets/edit_schedule": only(r, "POST"); return editSchedule(r);
            case "stream/groups": only(r, "GET"); bearer(r); return videoGroups(r);
            case "stream/video/tags": only(r, "GET", "POST"); bearer(r); return r.method.equals("GET") ? ok(videoTags()) : videosByTags(r);
            case "stream/video/search": only(r, "POST"); bearer(r); return videoSearch(r);
            case "interval/list": only(r, "GET"); return ok(obj("interval_list", toArray(bearer(r).intervals)));
            case "interval/new": only(r, "POST"); return saveInterval(r, false);
            case "interval/update": only(r, "POST"); return saveInterval(r, true);
            case "egravity/profiles": only(r, "GET"); return ok(obj("egravityProfiles", toArray(bearer(r).egravityProfiles)));
            case "egravity/profile": only(r, "POST"); return saveEgravityProfile(r);
            case "egravity/exercise_list": only(r, "GET", "POST"); return exercises(r);
            case "gdpr/delete": only(r, "GET"); return deleteAccount(r);
            default: break;
        }
        if (s.length == 3 && p.startsWith("user/picture/")) {
            only(r, "GET");
            return picture(s[2]);
        }
        if (s.length == 2) {
            switch (s[0]) {
                case "user":
                    for (String link : LINKS) {
                        if (link.equals(s[1])) {
                            only(r, "GET", "POST", "DELETE");
                            return link(r, link + "_refresh_token");
                        }
                    }
                    break;
                case "picture": only(r, "GET"); return picture(s[1]);
                case "workout": only(r, "GET", "DELETE"); return workout(r, s[1]);
                case "workout_group": only(r, "GET"); return aiGroup(r, s[1]);
                case "branding": only(r, "GET"); return branding(r, s[1]);
                case "interval": only(r, "GET"); return interval(r, s[1]);
                default: break;
            }
        }
        if (s.length == 3) {
            switch (s[0] + "/" + s[1]) {
                case "qr/code": only(r, "GET"); return qrCode(s[2]);
                case "qr/login": only(r, "GET"); return qrLogin(r, s[2]);
                case "qr/check": only(r, "GET"); return qrCheck(s[2]);
                case "mets/delete_schedule": only(r, "DELETE"); return deleteSchedule(r, s[2]);
                case "interval/delete": only(r, "DELETE"); return deleteInterval(r, s[2]);
                case "egravity/profile": only(r, "DELETE"); return deleteEgravityProfile(r, s[2]);
                case "egravity/exercise_list": only(r, "DELETE"); return deleteExercise(r, s[2]);
                default: break;
            }
        }
        throw notFound("No such path: " + r.path);
    }

    // ================================================================ authorization

    private String[] authorization(Http.Request r) {
        String h = r.header("Authorization");
        if (h == null || h.isBlank()) {
            throw new Http.ApiError(401, Errors.AUTH_MISSING, "Authorization header missing");
        }
        h = h.trim();
        int sp = h.indexOf(' ');
        if (sp < 0) {
            return new String[]{h, ""};
        }
        return new String[]{h.substring(0, sp), h.substring(sp + 1).trim()};
    }

    private String credential(Http.Request r, String scheme) {
        String[] a = authorization(r);
        if (!a[0].equalsIgnoreCase(scheme) || a[1].isEmpty()) {
            throw new Http.ApiError(401, Errors.AUTH_MISSING, "Authorization must be '" + scheme + " ...'");
        }
        return a[1];
    }

    /** email and password of a Basic header. */
    private String[] basic(Http.Request r) {
        String b64 = credential(r, "Basic");
        String text;
        try {
            text = new String(Base64.getDecoder().decode(b64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new Http.ApiError(401, Errors.AUTH_MISSING, "Basic credentials are not Base64");
        }
        int colon = text.indexOf(':');
        if (colon < 0) {
            throw new Http.ApiError(401, Errors.AUTH_MISSING, "Basic credentials must be email:password");
        }
        return new String[]{text.substring(0, colon).trim(), text.substring(colon + 1)};
    }

    private void requireSecret(Http.Request r) {
        String given = r.header("Secret");
        if (given == null || !given.equals(secret)) {
            throw new Http.ApiError(403, Errors.SECRET_WRONG, "Secret header missing or wrong");
        }
    }

    private static long nowSec() {
        return System.currentTimeMillis() / 1000;
    }

    /** The signed-in user of a "Bearer <jwt>" request. */
    private CloudState.User bearer(Http.Request r) {
        JsonObject c = tokens.verify(credential(r, "Bearer"));
        if (c == null || !"access".equals(Plans.str(c, "use"))) {
            throw new Http.ApiError(401, Errors.TOKEN_INVALID, "Invalid token");
        }
        if (Plans.num(c, "exp", 0) < nowSec()) {
            throw new Http.ApiError(401, Errors.TOKEN_EXPIRED, "Token expired");
        }
        CloudState.Session session = state.sessions.get(Plans.str(c, "sid"));
        CloudState.User u = session == null ? null : state.users.get(session.userId);
        if (u == null) {
            throw new Http.ApiError(401, Errors.TOKEN_INVALID, "Session ended");
        }
        return u;
    }

    /** The session of a "Renew <renew_token>" request whose token is still the session's current one. */
    private CloudState.Session renewSession(Http.Request r) {
        JsonObject c = tokens.verify(credential(r, "Renew"));
        if (c == null || !"renew".equals(Plans.str(c, "use"))) {
            throw new Http.ApiError(401, Errors.RENEW_INVALID, "Invalid renew token");
        }
        if (Plans.num(c, "exp", 0) < nowSec()) {
            throw new Http.ApiError(401, Errors.RENEW_INVALID, "Renew token expired");
        }
        CloudState.Session session = state.sessions.get(Plans.str(c, "sid"));
        if (session == null || !state.users.containsKey(session.userId)) {
            throw new Http.ApiError(401, Errors.RENEW_INVALID, "Session ended");
        }
        if (!session.renewJti.equals(Plans.str(c, "jti"))) {
            throw new Http.ApiError(401, Errors.RENEW_INVALID, "Renew token already used");
        }
        return session;
    }

    private JsonObject newSession(CloudState.User u) {
        CloudState.Session s = new CloudState.Session();
        s.sid = Tokens.randomHex(16);
        s.userId = u.id;
        s.created = System.currentTimeMillis();
        state.sessions.put(s.sid, s);
        return issueTokens(s);
    }

    /** A fresh jwt and renew token for the session; the session's earlier renew token stops working. */
    private JsonObject issueTokens(CloudState.Session s) {
        long now = nowSec();
        s.renewJti = Tokens.randomHex(16);
        s.renewExpires = (now + renewTtlSeconds) * 1000;
        CloudState.User u = state.users.get(s.userId);

        JsonObject access = new JsonObject();
        access.addProperty("sub", String.valueOf(s.userId));
        access.addProperty("sid", s.sid);
        access.addProperty("use", "access");
        if (u != null && u.email != null) {
            access.addProperty("email", u.email);
        }
        access.addProperty("iat", now);
        access.addProperty("exp", now + accessTtlSeconds);

        JsonObject renew = new JsonObject();
        renew.addProperty("sub", String.valueOf(s.userId));
        renew.addProperty("sid", s.sid);
        renew.addProperty("use", "renew");
        renew.addProperty("jti", s.renewJti);
        renew.addProperty("iat", now);
        renew.addProperty("exp", now + renewTtlSeconds);

        JsonObject out = new JsonObject();
        out.addProperty("jwt", tokens.sign(access));
        out.addProperty("renew_token", tokens.sign(renew));
        return out;
    }

    private void endSessionsOf(long userId) {
        state.sessions.values().removeIf(s -> s.userId == userId);
    }

    // ================================================================ accounts

    private CloudState.User newUser(String provider, String providerId, String email) {
        CloudState.User u = new CloudState.User();
        u.id = state.nextUserId++;
        u.created = System.currentTimeMillis();
        u.provider = provider;
        u.providerId = providerId;
        u.email = email;
        u.uuid = UUID.randomUUID().toString();
        state.users.put(u.id, u);
        return u;
    }

    private CloudState.User byEmail(String email) {
        for (CloudState.User u : state.users.values()) {
            if ("email".equals(u.provider) && u.email != null && u.email.equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    private Http.Reply register(Http.Request r) {
        requireSecret(r);
        String[] cred = basic(r);
        if (!EMAIL.matcher(cred[0]).matches() || cred[1].isEmpty()) {
            throw new Http.ApiError(400, Errors.INVALID_EMAIL_OR_PASSWORD, "Invalid email address or empty password");
        }
        if (byEmail(cred[0]) != null) {
            throw new Http.ApiError(409, Errors.EMAIL_TAKEN, "An account with this email exists");
        }
        CloudState.User u = newUser("email", cred[0].toLowerCase(Locale.ROOT), cred[0]);
        setPassword(u, cred[1]);
        JsonObject out = newSession(u);
        out.addProperty("new_user", true);
        return ok(out);
    }

    private static void setPassword(CloudState.User u, String password) {
        u.passwordSalt = Tokens.randomHex(16);
        u.passwordHash = Tokens.hashPassword(password, u.passwordSalt);
    }

    private Http.Reply resetPassword(Http.Request r) {
        requireSecret(r);
        String[] cred = basic(r);
        CloudState.User u = byEmail(cred[0]);
        if (u == null) {
            throw new Http.ApiError(404, Errors.NO_SUCH_ACCOUNT, "No account with this email");
        }
        if (cred[1].isEmpty()) {
            throw new Http.ApiError(400, Errors.INVALID_EMAIL_OR_PASSWORD, "The new password is empty");
        }
        setPassword(u, cred[1]);
        endSessionsOf(u.id);
        return ok(obj("message", "Password changed"));
    }

    private Http.Reply login(Http.Request r) {
        String[] a = authorization(r);
        String scheme = a[0].toLowerCase(Locale.ROOT);
        String token = a[1];
        if (scheme.equals("basic")) {
            String[] cred = basic(r);
            CloudState.User u = byEmail(cred[0]);
            if (u == null || !Tokens.checkPassword(cred[1], u.passwordSalt, u.passwordHash)) {
                throw new Http.ApiError(401, Errors.WRONG_CREDENTIALS, "Wrong email or password");
            }
            return ok(newSession(u));
        }
        if (!scheme.equals("facebook") && !scheme.equals("google") && !scheme.equals("wechat")) {
            throw new Http.ApiError(401, Errors.AUTH_MISSING, "Unknown sign-in kind: " + a[0]);
        }
        if (token.isEmpty() || token.equals("null")) {
            throw new Http.ApiError(401, Errors.SOCIAL_REJECTED, "Sign-in token missing");
        }
        String id = token;
        String email = null;
        String name = null;
        if (scheme.equals("google")) {
            JsonObject claims = Tokens.unverifiedClaims(token);
            if (claims != null && Plans.str(claims, "sub") != null) {
                id = Plans.str(claims, "sub");
                email = Plans.str(claims, "email");
                name = Plans.str(claims, "name");
            }
        } else if (scheme.equals("wechat")) {
            String unionId = r.header("Unionid");
            String openId = r.header("Openid");
            id = unionId != null && !unionId.isEmpty() ? unionId : openId;
            if (id == null || id.isEmpty()) {
                throw new Http.ApiError(401, Errors.SOCIAL_REJECTED, "Openid and Unionid missing");
            }
        }
        CloudState.User u = null;
        for (CloudState.User x : state.users.values()) {
            if (scheme.equals(x.provider) && id.equals(x.providerId)) {
                u = x;
                break;
            }
        }
        boolean created = u == null;
        if (created) {
            u = newUser(scheme, id, email);
            if (name != null) {
                u.profile.addProperty("name", name);
            }
        }
        JsonObject out = newSession(u);
        if (created) {
            out.addProperty("new_user", true); // only a new account's reply carries new_user
        }
        return ok(out);
    }

    private Http.Reply refresh(Http.Request r) {
        return ok(issueTokens(renewSession(r)));
    }

    private Http.Reply logout(Http.Request r) {
        state.sessions.remove(renewSession(r).sid);
        return ok();
    }

    private Http.Reply deleteAccount(Http.Request r) {
        CloudState.User u = bearer(r);
        state.users.remove(u.id);
        endSessionsOf(u.id);
        state.qrLogins.values().removeIf(q -> q.userId == u.id);
        return ok();
    }

    // ================================================================ profile, picture, settings, links

    private Http.Reply profile(Http.Request r) {
        CloudState.User u = bearer(r);
        if (r.method.equals("POST")) {
            boolean any = false;
            for (String key : new String[]{"name", "country_code"}) {
                String v = r.field(key);
                if (v != null) {
                    u.profile.addProperty(key, v.trim());
                    any = true;
                }
            }
            String birthday = r.field("birthday");
            if (birthday != null) {
                any = true;
                if (birthday.isBlank()) {
                    u.profile.remove("birthday");
                } else {
                    try {
                        u.profile.addProperty("birthday", LocalDate.parse(birthday.trim()).toString());
                    } catch (DateTimeParseException e) {
                        throw badRequest("birthday must be yyyy-MM-dd");
                    }
                }
            }
            for (String key : new String[]{"gender", "privacy_policy", "rest_heartrate", "weight"}) {
                String v = r.field(key);
                if (v != null) {
                    u.profile.addProperty(key, Math.round(parseNumber(key, v)));
                    any = true;
                }
            }
            for (String key : new String[]{"height", "vo2max_cooper"}) {
                String v = r.field(key);
                if (v != null) {
                    u.profile.add(key, number(parseNumber(key, v)));
                    any = true;
                }
            }
            String tz = r.field("timezone");
            if (tz != null) {
                try {
                    u.profile.addProperty("timezone", ZoneId.of(tz.trim()).getId());
                    any = true;
                } catch (DateTimeException e) {
                    throw badRequest("Unknown timezone " + tz);
                }
            }
            if (!any) {
                throw badRequest("No profile field given");
            }
        }
        return ok(profileView(u, r));
    }

    private JsonObject profileView(CloudState.User u, Http.Request r) {
        JsonObject p = u.profile;
        JsonObject out = new JsonObject();
        if (Plans.str(p, "name") != null) {
            out.addProperty("name", Plans.str(p, "name"));
        }
        if (u.email != null) {
            out.addProperty("email", u.email);
        }
        if (Plans.str(p, "birthday") != null) {
            out.addProperty("birthday", Plans.str(p, "birthday"));
        }
        out.addProperty("gender", (long) Plans.num(p, "gender", 0));
        out.add("height", number(Plans.num(p, "height", 170)));
        out.addProperty("weight", (long) Plans.num(p, "weight", 70000));
        if (Plans.str(p, "country_code") != null) {
            out.addProperty("country_code", Plans.str(p, "country_code"));
        }
        out.addProperty("privacy_policy", (long) Plans.num(p, "privacy_policy", 0));
        out.add("vo2max_cooper", number(Plans.num(p, "vo2max_cooper", 0)));
        out.addProperty("rest_heartrate", (long) Plans.num(p, "rest_heartrate", 0));
        if (Plans.str(p, "timezone") != null) {
            out.addProperty("timezone", Plans.str(p, "timezone"));
        }
        if (u.pictureName != null) {
            out.addProperty("picture", r.origin() + "/api/picture/" + u.pictureName);
        }
        return out;
    }

    private static double parseNumber(String key, String v) {
        try {
            double d = Double.parseDouble(v.trim().replace(',', '.'));
            if (Double.isFinite(d)) {
                return d;
            }
        } catch (NumberFormatException ignored) {
            // below
        }
        throw badRequest(key + " must be a number");
    }

    /** An integral value as an integer (Gson reads it into an int field), else as a decimal. */
    static JsonPrimitive number(double v) {
        if (v == Math.rint(v) && Math.abs(v) < 1e15) {
            return new JsonPrimitive((long) v);
        }
        return new JsonPrimitive(v);
    }

    private Http.Reply uploadPicture(Http.Request r) {
        CloudState.User u = bearer(r);
        Http.Part image = r.parts.get("image");
        if (image == null || image.data.length == 0) {
            throw badRequest("Part 'image' is missing");
        }
        // the app sends image/jpeg; a PNG is kept as PNG, anything else is served as the app labelled it
        String ext = imageExtension(image.data);
        u.pictureName = u.uuid + "-" + Tokens.randomHex(4) + "." + ext;
        u.pictureData = Base64.getEncoder().encodeToString(image.data);
        return ok(obj("picture", r.origin() + "/api/picture/" + u.pictureName));
    }

    private static String imageExtension(byte[] d) {
        if (d.length > 8 && (d[0] & 0xFF) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') {
            return "png";
        }
        return "jpg";
    }

    private Http.Reply picture(String name) {
        for (CloudState.User u : state.users.values()) {
            if (name.equals(u.pictureName)) {
                byte[] bytes = Base64.getDecoder().decode(u.pictureData);
                return Http.Reply.bytes(name.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
            }
        }
        throw notFound("No such picture");
    }

    private Http.Reply settings(Http.Request r) {
        CloudState.User u = bearer(r);
        if (r.method.equals("POST")) {
            requireSecret(r);
            boolean any = false;
            String factor = r.field("egravity_eccentric_factor");
            if (factor != null) {
                double f = parseNumber("egravity_eccentric_factor", factor);
                if (f <= 0) {
                    throw badRequest("egravity_eccentric_factor must be above 0");
                }
                u.settings.add("egravity_eccentric_factor", number(f));
                any = true;
            }
            String target = r.field("target");
            if (target != null) {
                u.settings.addProperty("target", target);
                any = true;
            }
            if (r.field("equipment") != null) {
                JsonElement eq = r.jsonField("equipment");
                if (!eq.isJsonArray()) {
                    throw badRequest("equipment must be a JSON array of names");
                }
                JsonArray names = new JsonArray();
                for (JsonElement e : eq.getAsJsonArray()) {
                    if (!e.isJsonPrimitive()) {
                        throw badRequest("equipment must be a JSON array of names");
                    }
                    names.add(e.getAsString());
                }
                u.settings.add("equipment", names);
                any = true;
            }
            if (r.field("workout_timeslots") != null) {
                u.settings.add("workout_timeslots", timeslots(r.jsonField("workout_timeslots")));
                any = true;
            }
            if (!any) {
                throw badRequest("No setting given");
            }
            // days to come are planned again from the new settings
            String today = LocalDate.now(zoneOf(u)).toString();
            u.aiGroups.tailMap(today, true).clear();
        }
        JsonObject out = new JsonObject();
        if (Plans.str(u.settings, "target") != null) {
            out.addProperty("target", Plans.str(u.settings, "target"));
        }
        JsonArray eq = Plans.arr(u.settings, "equipment");
        out.add("equipment", eq != null ? eq.deepCopy() : new JsonArray());
        JsonArray slots = Plans.arr(u.settings, "workout_timeslots");
        out.add("workout_timeslots", slots != null ? slots.deepCopy() : timeslots(new JsonArray()));
        out.add("egravity_eccentric_factor", number(Plans.num(u.settings, "egravity_eccentric_factor", 1.0)));
        return ok(out);
    }

    /** Seven lists (Monday first) of half-hour slots 0..47. */
    private static JsonArray timeslots(JsonElement e) {
        if (!e.isJsonArray() || e.getAsJsonArray().size() > 7) {
            throw badRequest("workout_timeslots must be a JSON array of up to 7 arrays");
        }
        JsonArray out = new JsonArray();
        for (JsonElement day : e.getAsJsonArray()) {
            if (!day.isJsonArray()) {
                throw badRequest("workout_timeslots must be a JSON array of arrays");
            }
            JsonArray d = new JsonArray();
            for (JsonElement slot : day.getAsJsonArray()) {
                int v;
                try {
                    v = slot.getAsInt();
                } catch (RuntimeException ex) {
                    throw badRequest("A time slot must be a number");
                }
                if (v < 0 || v > 47) {
                    throw badRequest("A time slot is a half hour from midnight, 0 to 47");
                }
                d.add(v);
            }
            out.add(d);
        }
        while (out.size() < 7) {
            out.add(new JsonArray());
        }
        return out;
    }

    private Http.Reply metsSettings(Http.Request r) {
        CloudState.User u = bearer(r);
        if (r.method.equals("POST")) {
            JsonElement eq = r.jsonField("equipment");
            JsonElement goals = r.jsonField("mets_goals");
            if (!eq.isJsonArray()) {
                throw badRequest("equipment must be a JSON array");
            }
            if (!goals.isJsonObject()) {
                throw badRequest("mets_goals must be a JSON object");
            }
            JsonObject g = goals.getAsJsonObject();
            double period = Plans.num(g, "period", 1);
            if (period < 1 || period > 3) {
                throw badRequest("mets_goals.period is 1 (day), 2 (week) or 3 (month)");
            }
            u.metsEquipment = eq.getAsJsonArray();
            u.metsGoals = g.size() == 0 ? null : g;
        }
        JsonObject out = new JsonObject();
        JsonObject goals = u.metsGoals;
        if (goals == null) {
            goals = new JsonObject();
            goals.addProperty("target", 200);
            goals.addProperty("period", 1);
            goals.addProperty("reset", 1);
        }
        out.add("mets_goals", goals.deepCopy());
        out.add("equipment", u.metsEquipment.deepCopy());
        return ok(out);
    }

    private Http.Reply userMets(Http.Request r) {
        CloudState.User u = bearer(r);
        long from = (long) parseNumber("from", r.requireField("from"));
        long to = (long) parseNumber("to", r.requireField("to"));
        JsonObject out = new JsonObject();
        double kg = Plans.weightKg(u);
        if (from <= to) {
            for (Map.Entry<Long, JsonObject> e : u.workouts.subMap(from, true, to, true).entrySet()) {
                out.add(String.valueOf(e.getKey()), number(Plans.workoutMets(e.getValue(), kg)));
            }
        }
        return ok(out);
    }

    private Http.Reply link(Http.Request r, String key) {
        CloudState.User u = bearer(r);
        if (r.method.equals("POST")) {
            u.links.put(key, r.requireField(key));
        } else if (r.method.equals("DELETE")) {
            u.links.remove(key);
            return ok();
        }
        String v = u.links.get(key);
        return ok(v == null ? new JsonObject() : obj(key, v));
    }

    private static ZoneId zoneOf(CloudState.User u) {
        String tz = Plans.str(u.profile, "timezone");
        try {
            return tz == null ? ZoneId.systemDefault() : ZoneId.of(tz);
        } catch (DateTimeException e) {
            return ZoneId.systemDefault();
        }
    }

    // ================================================================ workouts

    /** The workout as stored, keyed by its start time, or a 400. */
    private static long checkedWorkout(JsonElement e, String what) {
        if (e == null || !e.isJsonObject()) {
            throw badRequest(what + " is not a JSON object");
        }
        JsonObject w = e.getAsJsonObject();
        long start = (long) Plans.num(w, "start_time_interval_since1970", 0);
        if (start <= 0) {
            throw badRequest(what + " has no start_time_interval_since1970");
        }
        if (Plans.obj(w, "workout_data") == null) {
            throw badRequest(what + " has no workout_data object");
        }
        return start;
    }

    private Http.Reply workoutsList(Http.Request r) {
        CloudState.User u = bearer(r);
        Iterable<Long> keys = u.workouts.keySet();
        if (r.method.equals("POST")) {
            long from = (long) parseNumber("from", r.requireField("from"));
            long to = (long) parseNumber("to", r.requireField("to"));
            keys = from <= to ? u.workouts.subMap(from, true, to, true).keySet() : List.of();
        }
        JsonArray list = new JsonArray();
        for (Long k : keys) {
            list.add(k);
        }
        return ok(obj("workouts", list));
    }

    private Http.Reply workouts(Http.Request r) {
        CloudState.User u = bearer(r);
        if (r.parts.containsKey("workoutlist")) {
            JsonElement wanted = r.jsonField("workoutlist");
            JsonArray ids = wanted.isJsonObject() ? Plans.arr(wanted.getAsJsonObject(), "workouts") : null;
            if (ids == null) {
                throw badRequest("workoutlist must be {\"workouts\":[start times]}");
            }
            JsonObject out = new JsonObject();
            for (JsonElement id : ids) {
                long start;
                try {
                    start = Long.parseLong(id.getAsString().trim());
                } catch (RuntimeException e) {
                    throw badRequest("workoutlist holds a start time that is not a number");
                }
                JsonObject w = u.workouts.get(start);
                if (w != null) {
                    out.add(String.valueOf(start), w.deepCopy());
                }
            }
            return ok(out);
        }
        requireSecret(r);
        TreeMap<Integer, Http.Part> batch = new TreeMap<>();
        for (Http.Part p : r.parts.values()) {
            if (BATCH_PART.matcher(p.name).matches()) {
                batch.put(Integer.parseInt(p.name.substring(0, p.name.length() - 1)), p);
            }
        }
        if (batch.isEmpty()) {
            throw badRequest("No workout parts (0w, 1w, ...) and no workoutlist");
        }
        JsonArray saved = new JsonArray();
        JsonArray rejected = new JsonArray();
        for (Http.Part p : batch.values()) {
            try {
                JsonElement w = JsonParser.parseString(p.text());
                long start = checkedWorkout(w, "Part " + p.name);
                u.workouts.put(start, w.getAsJsonObject());
                saved.add(String.valueOf(start));
            } catch (RuntimeException e) {
                rejected.add(p.name);
            }
        }
        if (saved.size() == 0) {
            throw badRequest("No part holds a workout");
        }
        JsonObject out = obj("saved_workouts", saved);
        if (rejected.size() > 0) {
            out.add("rejected_parts", rejected);
        }
        return ok(out);
    }

    private Http.Reply saveWorkout(Http.Request r) {
        CloudState.User u = bearer(r);
        requireSecret(r);
        JsonElement w = r.jsonField("data");
        long start = checkedWorkout(w, "data");
        u.workouts.put(start, w.getAsJsonObject());
        JsonArray saved = new JsonArray();
        saved.add(String.valueOf(start));
        return ok(obj("saved_workouts", saved));
    }

    private Http.Reply workout(Http.Request r, String id) {
        CloudState.User u = bearer(r);
        long start;
        try {
            start = Long.parseLong(id);
        } catch (NumberFormatException e) {
            throw notFound("No such workout");
        }
        JsonObject w = r.method.equals("DELETE") ? u.workouts.remove(start) : u.workouts.get(start);
        if (w == null) {
            throw notFound("No such workout");
        }
        return ok(r.method.equals("DELETE") ? new JsonObject() : w.deepCopy());
    }

    // ================================================================ AI workout groups

    private JsonObject aiGroupOf(CloudState.User u, LocalDate date) {
        String key = date.toString();
        JsonObject g = u.aiGroups.get(key);
        if (g == null) {
            g = Plans.makeAiGroup(u, date);
            if (g != null && !date.isAfter(LocalDate.now(zoneOf(u)))) {
                u.aiGroups.put(key, g);
            }
        }
        return g == null ? null : Plans.withStatus(g, u, zoneOf(u));
    }

    private static LocalDate date(String text, String what) {
        try {
            return LocalDate.parse(text.trim());
        } catch (DateTimeParseException e) {
            throw badRequest(what + " must be yyyy-MM-dd");
        }
    }

    private Http.Reply aiGroup(Http.Request r, String day) {
        CloudState.User u = bearer(r);
        JsonObject g = aiGroupOf(u, date(day, "The date"));
        if (g == null) {
            throw new Http.ApiError(404, Errors.NO_AI_PLAN, "No AI workout planned on " + day);
        }
        return ok(g);
    }

    private Http.Reply aiGroups(Http.Request r) {
        CloudState.User u = bearer(r);
        LocalDate from = date(r.requireField("from_date"), "from_date");
        LocalDate to = date(r.requireField("to_date"), "to_date");
        if (ChronoUnit.DAYS.between(from, to) > 62) {
            throw badRequest("At most 62 days at once");
        }
        JsonObject out = new JsonObject();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            JsonObject g = aiGroupOf(u, d);
            if (g != null) {
                out.add(d.toString(), g);
            }
        }
        return ok(out);
    }

    // ================================================================ METs schedules

    private Http.Reply metsSuggestions(Http.Request r) {
        CloudState.User u = bearer(r);
        return ok(obj("suggestions", Plans.suggestions(u, LocalDate.now(zoneOf(u)))));
    }

    private JsonObject newSchedule(JsonElement e) {
        if (!e.isJsonObject()) {
            throw badRequest("A schedule must be a JSON object");
        }
        JsonObject in = e.getAsJsonObject();
        String dt = Plans.str(in, "date_time");
        if (dt == null || dt.length() < 10) {
            throw badRequest("A schedule needs date_time yyyy-MM-dd HH:mm:ss");
        }
        date(dt.substring(0, 10), "date_time");
        JsonObject s = new JsonObject();
        s.addProperty("schedule_id", state.nextScheduleId++);
        s.addProperty("date_time", dt);
        for (String key : new String[]{"mets", "time_seconds", "level", "incline", "speed", "spm", "rpm", "equipment"}) {
            if (in.has(key) && !in.get(key).isJsonNull()) {
                s.add(key, in.get(key).deepCopy());
            }
        }
        return s;
    }

    private Http.Reply saveSchedules(Http.Request r, boolean many) {
        CloudState.User u = bearer(r);
        JsonElement d = r.jsonField("data");
        if (!many) {
            JsonObject s = newSchedule(d);
            u.schedules.add(s);
            return ok(obj("schedule_id", s.get("schedule_id").getAsLong()));
        }
        if (!d.isJsonArray()) {
            throw badRequest("data must be a JSON array of schedules");
        }
        List<JsonObject> made = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray()) {
            made.add(newSchedule(e));
        }
        u.schedules.addAll(made);
        JsonArray ids = new JsonArray();
        for (JsonObject s : made) {
            ids.add(s.get("schedule_id"));
        }
        return ok(obj("schedule_ids", ids));
    }

    private Http.Reply getSchedule(Http.Request r) {
        CloudState.User u = bearer(r);
        String from = date(r.requireField("date_from"), "date_from").toString();
        String to = date(r.requireField("date_to"), "date_to").toString();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : u.schedules) {
            String day = Plans.str(s, "date_time").substring(0, 10);
            if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                JsonObject copy = s.deepCopy();
                JsonObject done = completed(u, s.get("schedule_id").getAsLong());
                if (done != null) {
                    copy.add("completed", done);
                }
                found.add(copy);
            }
        }
        found.sort((a, b) -> Plans.str(a, "date_time").compareTo(Plans.str(b, "date_time")));
        return ok(obj("schedule", toArray(found)));
    }

    /** The latest uploaded workout done for this schedule, as the app's Completed. */
    private static JsonObject completed(CloudState.User u, long scheduleId) {
        JsonObject out = null;
        for (Map.Entry<Long, JsonObject> e : u.workouts.entrySet()) {
            JsonObject wd = Plans.obj(e.getValue(), "workout_data");
            if (wd != null && wd.has("schedule_id") && Plans.num(wd, "schedule_id", -1) == scheduleId) {
                out = new JsonObject();
                out.addProperty("start_timestamp", e.getKey());
                out.addProperty("duration_seconds", (long) Plans.num(wd, "duration_in_seconds", 0));
                out.add("mets", number(Plans.workoutMets(e.getValue(), Plans.weightKg(u))));
                out.add("efficacy", number(Plans.num(wd, "efficacy", 0)));
            }
        }
        return out;
    }

    private JsonObject schedule(CloudState.User u, String id) {
        long want;
        try {
            want = Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            throw notFound("No such schedule");
        }
        for (JsonObject s : u.schedules) {
            if (s.get("schedule_id").getAsLong() == want) {
                return s;
            }
        }
        throw notFound("No such schedule");
    }

    private Http.Reply editSchedule(Http.Request r) {
        CloudState.User u = bearer(r);
        JsonObject d = r.jsonObjectField("data");
        JsonObject s = schedule(u, String.valueOf((long) Plans.num(d, "schedule_id", -1)));
        double oldTime = Plans.num(s, "time_seconds", 0);
        double newTime = Plans.num(d, "time_seconds", 0);
        if (newTime > 0) {
            if (oldTime > 0 && s.has("mets")) {
                s.add("mets", number(Plans.round1(Plans.num(s, "mets", 0) * newTime / oldTime)));
            }
            s.addProperty("time_seconds", (long) newTime);
        }
        for (String key : new String[]{"level", "incline", "speed"}) {
            if (d.has(key) && d.get(key).isJsonArray()) {
                s.add(key, d.get(key).deepCopy());
            }
        }
        for (String key : new String[]{"rpm", "spm"}) {
            if (d.has(key) && d.get(key).isJsonPrimitive()) {
                s.addProperty(key, (long) Plans.num(d, key, 0));
            }
        }
        return ok(obj("schedule_id", s.get("schedule_id").getAsLong()));
    }

    private Http.Reply deleteSchedule(Http.Request r, String id) {
        CloudState.User u = bearer(r);
        u.schedules.remove(schedule(u, id));
        return ok();
    }

    // ================================================================ interval profiles

    private JsonObject interval(CloudState.User u, long id) {
        for (JsonObject p : u.intervals) {
            if (p.get("interval_id").getAsLong() == id) {
                return p;
            }
        }
        throw notFound("No such interval profile");
    }

    private Http.Reply interval(Http.Request r, String id) {
        CloudState.User u = bearer(r);
        try {
            return ok(interval(u, Long.parseLong(id)).deepCopy());
        } catch (NumberFormatException e) {
            throw notFound("No such interval profile");
        }
    }

    private Http.Reply saveInterval(Http.Request r, boolean update) {
        CloudState.User u = bearer(r);
        String raw = r.requireField("data");
        JsonObject d = r.jsonObjectField("data");
        String equipment = Plans.str(d, "equipment");
        if (equipment == null || equipment.isEmpty()) {
            throw badRequest("An interval profile needs its equipment");
        }
        JsonObject p;
        if (update) {
            p = interval(u, (long) Plans.num(d, "interval_id", -1));
        } else {
            p = new JsonObject();
            p.addProperty("interval_id", state.nextIntervalId++);
            p.addProperty("created", nowSec());
            p.addProperty("deleted", false);
            u.intervals.add(p);
        }
        p.addProperty("equipment", equipment);
        String description = Plans.str(d, "interval_description");
        p.addProperty("interval_description", description == null ? "" : description);
        for (String key : INTERVAL_INTS) {
            p.addProperty(key, (long) Plans.num(d, key, 0));
        }
        p.addProperty("total_time", (long) (Plans.num(d, "cycles", 0) * (Plans.num(d, "hi_time", 0) + Plans.num(d, "rest_time", 0))));
        p.addProperty("interval_data", raw);
        return ok(obj("interval_id", p.get("interval_id").getAsLong()));
    }

    private Http.Reply deleteInterval(Http.Request r, String id) {
        CloudState.User u = bearer(r);
        try {
            u.intervals.remove(interval(u, Long.parseLong(id)));
        } catch (NumberFormatException e) {
            throw notFound("No such interval profile");
        }
        return ok();
    }

    // ================================================================ E-Gravity

    private Http.Reply saveEgravityProfile(Http.Request r) {
        CloudState.User u = bearer(r);
        JsonObject d = r.jsonObjectField("data");
        long id = (long) Plans.num(d, "id", -1);
        JsonObject p = null;
        if (id > 0) {
            for (JsonObject x : u.egravityProfiles) {
                if (x.get("id").getAsLong() == id) {
                    p = x;
                }
            }
            if (p == null) {
                throw notFound("No such E-Gravity profile");
            }
        } else {
            p = new JsonObject();
            p.addProperty("id", state.nextEgravityProfileId++);
            u.egravityProfiles.add(p);
        }
        String exercise = Plans.str(d, "exercise");
        String description = Plans.str(d, "description");
        p.addProperty("exercise", exercise == null ? "N/A" : exercise);
        p.addProperty("description", description == null ? "" : description);
        p.addProperty("isSingleWeight", !d.has("isSingleWeight") || d.get("isSingleWeight").getAsBoolean());
        JsonArray sets = new JsonArray();
        JsonArray given = Plans.arr(d, "trainingSets");
        if (given != null) {
            for (JsonElement e : given) {
                if (!e.isJsonObject()) {
                    throw badRequest("trainingSets must hold objects {reps, weight1, weight2}");
                }
                JsonObject t = e.getAsJsonObject();
                JsonObject set = new JsonObject();
                set.addProperty("reps", (long) Plans.num(t, "reps", 0));
                // written with a decimal point: the app's Klaxon reads these into Double
                set.addProperty("weight1", Plans.num(t, "weight1", 0) + 0.0);
                set.addProperty("weight2", Plans.num(t, "weight2", 0) + 0.0);
                sets.add(set);
            }
        }
        p.add("trainingSets", sets);
        p.addProperty("lastUpdated", System.currentTimeMillis());
        p.addProperty("units", (long) Plans.num(d, "units", 0));
        return ok(obj("id", p.get("id").getAsLong()));
    }

    private Http.Reply deleteEgravityProfile(Http.Request r, String id) {
        CloudState.User u = bearer(r);
        if (!u.egravityProfiles.removeIf(p -> p.get("id").getAsString().equals(id.trim()))) {
            throw notFound("No such E-Gravity profile");
        }
        return ok();
    }

    private List<JsonObject> exerciseList(CloudState.User u) {
        if (u.exercises == null) {
            u.exercises = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("egravity_exercises")) {
                JsonObject x = new JsonObject();
                x.addProperty("id", u.nextExerciseId++);
                x.addProperty("exercise", e.getAsString());
                u.exercises.add(x);
            }
        }
        return u.exercises;
    }

    private Http.Reply exercises(Http.Request r) {
        CloudState.User u = bearer(r);
        List<JsonObject> list = exerciseList(u);
        if (r.method.equals("POST")) {
            String name = r.requireField("exercise").trim();
            if (name.isEmpty()) {
                throw badRequest("Field 'exercise' is empty");
            }
            for (JsonObject x : list) {
                if (Plans.str(x, "exercise").equalsIgnoreCase(name)) {
                    return ok(x.deepCopy());
                }
            }
            JsonObject x = new JsonObject();
            x.addProperty("id", u.nextExerciseId++);
            x.addProperty("exercise", name);
            list.add(x);
            return ok(x.deepCopy());
        }
        return ok(obj("exerciseList", toArray(list)));
    }

    private Http.Reply deleteExercise(Http.Request r, String id) {
        CloudState.User u = bearer(r);
        if (!exerciseList(u).removeIf(x -> x.get("id").getAsString().equals(id.trim()))) {
            throw notFound("No such exercise");
        }
        return ok();
    }

    // ================================================================ QR login

    private CloudState.QrLogin qr(String id) {
        long now = System.currentTimeMillis();
        state.qrLogins.values().removeIf(q -> now - q.created > QR_LIFETIME_MS);
        CloudState.QrLogin q = state.qrLogins.get(id);
        if (q == null) {
            throw new Http.ApiError(404, Errors.QR_UNKNOWN, "Unknown or expired QR code");
        }
        return q;
    }

    private Http.Reply qrInit() {
        CloudState.QrLogin q = new CloudState.QrLogin();
        q.id = Tokens.randomHex(16);
        q.created = System.currentTimeMillis();
        state.qrLogins.put(q.id, q);
        JsonObject out = obj("qr_uniqid", q.id);
        out.addProperty("expires_in", QR_LIFETIME_MS / 1000);
        return ok(out);
    }

    private Http.Reply qrCode(String id) {
        CloudState.QrLogin q = qr(id);
        return Http.Reply.bytes("image/png", Media.qrPng(QR_PAYLOAD_PREFIX + q.id + ".html", 300));
    }

    private Http.Reply qrLogin(Http.Request r, String id) {
        CloudState.Session s = renewSession(r);
        CloudState.QrLogin q = qr(id);
        q.userId = s.userId;
        return ok();
    }

    /** The device that shows the QR code asks here; once confirmed it gets its tokens, once. */
    private Http.Reply qrCheck(String id) {
        CloudState.QrLogin q = qr(id);
        CloudState.User u = state.users.get(q.userId);
        if (u == null) {
            throw new Http.ApiError(409, Errors.QR_PENDING, "QR code not confirmed yet");
        }
        state.qrLogins.remove(q.id);
        return ok(newSession(u));
    }

    // ================================================================ branding

    private Http.Reply branding(Http.Request r, String clientId) {
        for (JsonElement e : data.getAsJsonArray("branding")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("clientid").getAsString().equals(clientId.trim())) {
                return ok(withMediaUrls(b, r.origin()).getAsJsonObject());
            }
        }
        throw notFound("No branding for client " + clientId);
    }

    /** A copy with every "media/..." string made a URL of this server. */
    private static JsonElement withMediaUrls(JsonElement e, String origin) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                out.add(m.getKey(), withMediaUrls(m.getValue(), origin));
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(withMediaUrls(x, origin));
            }
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("media/")) {
            return new JsonPrimitive(origin + "/" + e.getAsString());
        }
        return e.deepCopy();
    }

    // ================================================================ video classes

    private JsonObject streamData() {
        return data.getAsJsonObject("stream");
    }

    private JsonObject video(JsonObject v, String origin) {
        JsonObject out = v.deepCopy();
        long id = v.get("video_id").getAsLong();
        out.addProperty("thumbnail", origin + "/media/thumb/video-" + id + ".png");
        out.addProperty("stream", origin + "/media/video/video-" + id + ".m3u8");
        out.addProperty("countdown_stream", origin + "/media/video/countdown.m3u8");
        return out;
    }

    private JsonObject videoById(long id) {
        for (JsonElement e : streamData().getAsJsonArray("videos")) {
            if (e.getAsJsonObject().get("video_id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalStateException("cloud-data.json: a package names video " + id + ", which is not there");
    }

    private Http.Reply videoGroups(Http.Request r) {
        JsonArray groups = new JsonArray();
        for (JsonElement e : streamData().getAsJsonArray("packages")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject g = new JsonObject();
            g.add("package_name", p.get("package_name"));
            g.add("package_info", p.get("package_info"));
            g.add("package_id", p.get("package_id"));
            g.addProperty("package_uniqid", "vp" + p.get("package_id").getAsString());
            Set<String> groupNames = new LinkedHashSet<>();
            long length = 0;
            double calories = 0;
            JsonArray videos = new JsonArray();
            for (JsonElement id : p.getAsJsonArray("video_ids")) {
                JsonObject v = videoById(id.getAsLong());
                groupNames.add(v.get("group").getAsString());
                length += v.get("length").getAsLong();
                calories += v.get("calories").getAsDouble();
                videos.add(video(v, r.origin()));
            }
            g.addProperty("groups", String.join(", ", groupNames));
            g.addProperty("total_length", length);
            g.add("total_cal", number(calories));
            g.add("videos", videos);
            groups.add(g);
        }
        JsonObject out = obj("video_groups", groups);
        out.addProperty("results", groups.size());
        return ok(out);
    }

    /** Tag groups: time, brand, type, coach map label to text; level and equipment map label to a number. */
    private JsonObject videoTags() {
        JsonObject time = new JsonObject();
        for (JsonElement e : streamData().getAsJsonArray("time_tags")) {
            JsonObject t = e.getAsJsonObject();
            time.addProperty(t.get("label").getAsString(), t.get("from_min").getAsInt() + "-" + t.get("to_min").getAsInt());
        }
        JsonObject brand = new JsonObject();
        JsonObject type = new JsonObject();
        JsonObject coach = new JsonObject();
        JsonObject level = new JsonObject();
        JsonObject equipment = new JsonObject();
        for (JsonElement e : streamData().getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            brand.add(v.get("brand").getAsString(), v.get("brand"));
            type.add(v.get("type").getAsString(), v.get("type"));
            coach.add(v.get("coach").getAsString(), v.get("coach"));
            level.add(v.get("level_name").getAsString(), v.get("level"));
            equipment.add(v.get("group").getAsString(), v.get("group_id"));
        }
        JsonObject out = new JsonObject();
        out.add("time", time);
        out.add("brand", brand);
        out.add("type", type);
        out.add("coach", coach);
        out.add("level", level);
        out.add("equipment", equipment);
        return out;
    }

    private static boolean matchesTag(JsonObject v, String group, JsonElement value) {
        if (!value.isJsonPrimitive()) {
            return false;
        }
        String text = value.getAsString();
        switch (group) {
            case "brand":
            case "type":
            case "coach":
                return text.equals(v.get(group).getAsString());
            case "level":
                return value.getAsJsonPrimitive().isNumber() && value.getAsDouble() == v.get("level").getAsDouble();
            case "equipment":
                return value.getAsJsonPrimitive().isNumber() && value.getAsDouble() == v.get("group_id").getAsDouble();
            case "time": {
                String[] range = text.split("-");
                if (range.length != 2) {
                    return false;
                }
                double minutes = v.get("length").getAsDouble() / 60.0;
                try {
                    return minutes >= Double.parseDouble(range[0]) && minutes < Double.parseDouble(range[1]);
                } catch (NumberFormatException e) {
                    return false;
                }
            }
            default:
                return true;
        }
    }

    private Http.Reply videosByTags(Http.Request r) {
        JsonObject filter = r.jsonObjectField("tags");
        JsonArray found = new JsonArray();
        for (JsonElement e : streamData().getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            boolean all = true;
            for (Map.Entry<String, JsonElement> f : filter.entrySet()) {
                JsonArray values = f.getValue().isJsonArray() ? f.getValue().getAsJsonArray() : single(f.getValue());
                if (values.size() == 0) {
                    continue;
                }
                boolean any = false;
                for (JsonElement value : values) {
                    any |= matchesTag(v, f.getKey(), value);
                }
                all &= any;
            }
            if (all) {
                found.add(video(v, r.origin()));
            }
        }
        JsonObject out = obj("videos", found);
        out.addProperty("results", found.size());
        return ok(out);
    }

    private Http.Reply videoSearch(Http.Request r) {
        String key = r.requireField("search").trim().toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonElement e : streamData().getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            for (String f : new String[]{"name", "coach", "type", "brand", "group", "level_name"}) {
                if (v.get(f).getAsString().toLowerCase(Locale.ROOT).contains(key)) {
                    found.add(video(v, r.origin()));
                    break;
                }
            }
        }
        JsonObject out = obj("videos", found);
        out.addProperty("results", found.size());
        return ok(out);
    }

    // ================================================================ firmware and media

    private JsonObject firmwareFamily(String version) {
        if (version.length() < 8) {
            return null;
        }
        for (JsonElement e : data.getAsJsonArray("firmware")) {
            JsonObject f = e.getAsJsonObject();
            if (version.startsWith(f.get("family").getAsString())) {
                return f;
            }
        }
        return null;
    }

    private Http.Reply firmware(Http.Request r) {
        only(r, "GET");
        String[] s = r.segments;
        if (s.length == 3 && s[0].equals("firmware") && s[1].equals("info")) {
            JsonObject f = firmwareFamily(s[2]);
            if (f == null) {
                throw new Http.ApiError(404, Errors.NO_FIRMWARE, "No firmware for " + s[2]);
            }
            JsonObject out = new JsonObject();
            for (String key : new String[]{"latest_version", "beta", "changelog", "file_type", "chipset"}) {
                out.add(key, f.get(key));
            }
            return ok(out);
        }
        if (s.length == 3 && s[0].equals("firmware") && s[1].equals("download")) {
            int dot = s[2].lastIndexOf('.');
            String version = dot < 0 ? s[2] : s[2].substring(0, dot);
            String type = dot < 0 ? "" : s[2].substring(dot + 1);
            JsonObject f = firmwareFamily(version);
            if (f == null || version.length() != 10 || !type.equals(f.get("file_type").getAsString())) {
                throw new Http.ApiError(404, Errors.NO_FIRMWARE, "No firmware file " + s[2]);
            }
            int revision;
            try {
                revision = Integer.parseInt(version.substring(8));
            } catch (NumberFormatException e) {
                throw new Http.ApiError(404, Errors.NO_FIRMWARE, "No firmware file " + s[2]);
            }
            int latest = Integer.parseInt(f.get("latest_version").getAsString().substring(8));
            if (revision > latest) {
                throw new Http.ApiError(404, Errors.NO_FIRMWARE, "No firmware file " + s[2]);
            }
            try {
                byte[] bytes = Media.firmware(version, type, f.get("chipset").getAsString(), firmwareDir);
                return Http.Reply.bytes(type.equals("zip") ? "application/zip" : "application/octet-stream", bytes);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        throw notFound("No such path: " + r.path);
    }

    private Http.Reply media(Http.Request r) {
        only(r, "GET");
        String[] s = r.segments;
        if (s.length == 2 && (s[0].equals("thumb") || s[0].equals("logo") || s[0].equals("bg")) && s[1].endsWith(".png")) {
            int w = s[0].equals("logo") ? 256 : 640;
            int h = s[0].equals("logo") ? 256 : 360;
            return Http.Reply.bytes("image/png", Media.namedPng(s[1], w, h));
        }
        if (s.length == 2 && s[0].equals("video") && s[1].endsWith(".m3u8")) {
            int seconds = s[1].equals("countdown.m3u8") ? 3 : 40;
            return Http.Reply.bytes("application/vnd.apple.mpegurl", Media.hlsPlaylist(seconds, "silence.aac"));
        }
        if (s.length == 2 && s[0].equals("video") && s[1].equals("silence.aac")) {
            return Http.Reply.bytes("audio/aac", Media.silentAdts());
        }
        throw notFound("The stand-in keeps no such media: " + r.path);
    }

    /**
     * A linked service's token endpoint (wahoo_token_url; Strava, Fitbit and Huawei through
     * stubs.signin.ProviderTokenHosts): POST oauth/<service>/token with a code gives new tokens.
     */
    private Http.Reply oauthToken(Http.Request r) {
        only(r, "POST");
        if (r.segments.length != 2 || !r.segments[1].equals("token")) {
            throw notFound("No such path: oauth/" + r.path);
        }
        // Every call gets fresh random tokens: the request body's grant_type, code and client
        // credentials are never read, and any service name before /token is accepted. A real OAuth
        // 2.0 token endpoint of Strava, Fitbit, Wahoo or Huawei does otherwise: it rejects a
        // missing, unknown or already used code, or wrong client credentials, with an error reply
        // such as invalid_grant.
        JsonObject out = new JsonObject();
        out.addProperty("access_token", Tokens.randomHex(16));
        out.addProperty("refresh_token", Tokens.randomHex(16));
        out.addProperty("token_type", "Bearer");
        out.addProperty("expires_in", 21600);
        return ok(out);
    }

    // ================================================================ JSON helpers

    private static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value == null) {
            o.add(key, JsonNull.INSTANCE);
        } else if (value instanceof JsonElement) {
            o.add(key, (JsonElement) value);
        } else if (value instanceof Number) {
            o.addProperty(key, (Number) value);
        } else if (value instanceof Boolean) {
            o.addProperty(key, (Boolean) value);
        } else {
            o.addProperty(key, value.toString());
        }
        return o;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o.deepCopy());
        }
        return a;
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }
}
