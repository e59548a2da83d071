package com.quaveza.iconsole4th.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.db.RDBDatabase;
import com.quaveza.iconsole4th.db.UserProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import stubs.server.CloudServer;

/** The cloud account from the main screen, against the stand-in server: create, sign in and out, reset, errors, deep link. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    static final String API = "http://localhost:18765/api/";
    final CloudServer cloud = new CloudServer(18765);

    @Before
    public void setUp() throws Exception {
        for (int i = 0; ; i++) { // another test run on this machine may hold the port for a while
            try {
                cloud.start();
                break;
            } catch (BindException e) {
                if (i == 600) throw e;
                Thread.sleep(100);
            }
        }
        // the Room database outlives a test here: each test starts signed out
        Thread clear = new Thread(() -> RDBDatabase.instance().clearAllTables());
        clear.start();
        clear.join();
        UserProfile.invalidateSharedProfile();
        // The Facebook SDK is started by its FacebookInitProvider, which this build leaves out of the
        // manifest (it goes online at start); logout only asks it whether a Facebook session exists.
        Field f = FacebookSdk.class.getDeclaredField("sdkInitialized");
        f.setAccessible(true);
        ((AtomicBoolean) f.get(null)).set(true);
        f = FacebookSdk.class.getDeclaredField("applicationContext");
        f.setAccessible(true);
        f.set(null, RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The next screen of this class that the app starts (others on the way are passed over). */
    static <T extends Activity> T next(Class<T> cls) {
        Intent[] it = new Intent[1];
        await(() -> (it[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && it[0].getComponent() != null && cls.getName().equals(it[0].getComponent().getClassName()));
        return Robolectric.buildActivity(cls, it[0]).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** GET on the stand-in: [status, body]. */
    static Object[] get(String path, String authorization) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(API + path).openConnection();
        c.setRequestProperty("Authorization", authorization);
        c.setRequestProperty("Secret", "not-a-real-key");
        int status = c.getResponseCode();
        byte[] body = (status < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes();
        return new Object[]{status, new String(body, StandardCharsets.UTF_8)};
    }

    static String basic(String email, String password) {
        return "Basic " + Base64.getEncoder().encodeToString((email + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    /** An account made on the stand-in; its tokens. */
    static JsonObject register(String email, String password) throws IOException {
        return JsonParser.parseString((String) get("user/register", basic(email, password))[1]).getAsJsonObject();
    }

    /** Main screen → user card → LoginActivity. */
    static LoginActivity openLogin() {
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        drawer.findViewById(R.id.user_card).performClick();
        return next(LoginActivity.class);
    }

    /** Signs in on the login screen and returns the main screen it opens. */
    static DrawerActivity signIn(LoginActivity login, String email, String password) {
        type(login, R.id.etEmail, email);
        type(login, R.id.etPassword, password);
        login.findViewById(R.id.btnLogin).performClick();
        return next(DrawerActivity.class);
    }

    @Test
    public void newAccountIsCreatedAndSignedIn() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.txvSignup).performClick();
        CreateAccountActivity create = next(CreateAccountActivity.class);
        type(create, R.id.etEmail, "ann@example.com");
        type(create, R.id.etPassword, "first-pw");
        type(create, R.id.etConfirmPassword, "first-pw");
        create.findViewById(R.id.btnCreateAccount).performClick();

        DrawerActivity drawer = next(DrawerActivity.class);
        assertEquals("ann@example.com", ((TextView) drawer.findViewById(R.id.txvInfo)).getText().toString());
        assertEquals(200, get("user/login", basic("ann@example.com", "first-pw"))[0]);
        assertEquals(200, get("user/profile", "Bearer " + UserProfile.getUserProfile().getBsToekn())[0]);
    }

    @Test
    public void signInByEmailAndOut() throws Exception {
        register("bob@example.com", "pw-bob");
        DrawerActivity drawer = signIn(openLogin(), "bob@example.com", "pw-bob");
        await(() -> "bob@example.com".equals(UserProfile.getUserProfile().getEmail()));
        assertEquals(200, get("user/profile", "Bearer " + UserProfile.getUserProfile().getBsToekn())[0]);

        drawer.findViewById(R.id.user_card).performClick();
        UserProfileActivity profile = next(UserProfileActivity.class);
        profile.getSupportActionBar().getCustomView().findViewById(R.id.ibRight1).performClick();
        next(LoginActivity.class);
        assertTrue(profile.isFinishing());
        assertEquals(false, UserProfile.getUserProfile().hasToken());
    }

    @Test
    public void passwordIsResetAndTheNewOneSignsIn() throws Exception {
        register("cy@example.com", "old-pw");
        LoginActivity login = openLogin();
        login.findViewById(R.id.txvForgotPassword).performClick();
        ForgotPasswordActivity forgot = next(ForgotPasswordActivity.class);
        type(forgot, R.id.etEmail, "cy@example.com");
        type(forgot, R.id.etPassword, "new-pw");
        forgot.findViewById(R.id.btnForgotPassword).performClick();
        await(forgot::isFinishing);

        signIn(login, "cy@example.com", "new-pw");
        assertTrue(UserProfile.getUserProfile().hasToken());
        assertEquals(401, get("user/login", basic("cy@example.com", "old-pw"))[0]);
    }

    @Test
    public void wrongPasswordAndEmptyFieldShowTheAppsErrors() throws Exception {
        register("dee@example.com", "right-pw");
        LoginActivity login = openLogin();
        type(login, R.id.etPassword, "right-pw");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals(login.getString(R.string.msg_email_empty), ShadowToast.getTextOfLatestToast());

        type(login, R.id.etEmail, "dee@example.com");
        type(login, R.id.etPassword, "wrong-pw");
        login.findViewById(R.id.btnLogin).performClick();
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Wrong email or password.", ShadowToast.getTextOfLatestToast());
        assertEquals(false, login.isFinishing());
        assertEquals(false, UserProfile.getUserProfile().hasToken());
    }

    @Test
    public void deepLinkSignsIn() throws Exception {
        cloud.setAccessTokenTtlSeconds(3 * 24 * 3600); // not to be renewed on Home
        JsonObject tokens = register("eve@example.com", "pw-eve");
        Uri link = new Uri.Builder().scheme("icp4th").authority("login")
                .appendQueryParameter("jwt_token", tokens.get("jwt").getAsString())
                .appendQueryParameter("renew_token", tokens.get("renew_token").getAsString()).build();
        Intent view = new Intent(Intent.ACTION_VIEW, link);
        Application app = RuntimeEnvironment.getApplication();
        String target = app.getPackageManager().queryIntentActivities(view, 0).get(0).activityInfo.name;
        assertEquals(LoginActivity.class.getName(), target);

        Robolectric.buildActivity(LoginActivity.class, view).setup();
        next(DrawerActivity.class);
        assertEquals(tokens.get("jwt").getAsString(), UserProfile.getUserProfile().getBsToekn());
        assertEquals(200, get("user/profile", "Bearer " + UserProfile.getUserProfile().getBsToekn())[0]);
    }

    @Test
    public void homeRenewsATokenThatExpiresSoon() throws Exception {
        register("fay@example.com", "pw-fay");
        cloud.setAccessTokenTtlSeconds(600);
        LoginActivity login = openLogin();
        type(login, R.id.etEmail, "fay@example.com");
        type(login, R.id.etPassword, "pw-fay");
        // the token of the sign-in lasts 10 minutes: Home's resume renews it
        login.findViewById(R.id.btnLogin).performClick();
        await(() -> UserProfile.getUserProfile().hasToken());
        String first = UserProfile.getUserProfile().getBsToekn();
        String firstRenew = UserProfile.getUserProfile().getBsRenewToken();
        cloud.setAccessTokenTtlSeconds(3 * 24 * 3600);
        next(DrawerActivity.class);
        await(() -> !first.equals(UserProfile.getUserProfile().getBsToekn()));
        assertNotEquals(firstRenew, UserProfile.getUserProfile().getBsRenewToken());
        assertEquals(401, get("token", "Renew " + firstRenew)[0]);
        assertTrue(!UserProfile.getUserProfile().isBsTokenExpiredSoon());
    }
}
