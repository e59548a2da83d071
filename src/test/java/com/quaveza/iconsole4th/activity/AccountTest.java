/*
 * Drives the app's account screens under Robolectric against a local CloudServer and checks each
 * outcome twice: on screen, and by calling the server's HTTP API directly. setUp starts the
 * server, empties the Room database and drops the cached profile, so a test begins signed out;
 * tearDown stops the server again. The helpers chain: openLogin goes from the main screen to
 * LoginActivity, signIn fills and submits it, and next waits for the app to start a given screen
 * and then builds it. await polls a condition while it also runs the main looper, so replies that
 * arrive on background threads reach the UI.
 */
package com.quaveza.iconsole4th.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import android.widget.TextView;

import com.canhub.cropper.CropImageActivity;
import com.facebook.FacebookSdk;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaveza.iconsole4th.Until;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import stubs.server.CloudServer;

/** The cloud account from the main screen, against the stand-in server: create, sign in and out, reset, errors, no sign-in by an outside link, Home's token renewal, profile edits, QR login. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Base for get(); the CloudServer started in setUp has to answer on this host and port, or
     * every direct check fails.
     */
    static final String API = "http://localhost:18765/api/";
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server object.
     */
    final CloudServer cloud = new CloudServer(CloudServer.DEFAULT_PORT);

    @Before
    public void setUp() throws Exception {
        Until.start(cloud);   // the app's port; another test run may hold it a while
        // the Room database outlives a test here: each test starts signed out
        Thread clear = new Thread(() -> RDBDatabase.instance().clearAllTables());
        clear.start();
        clear.join();
        // Without this, a profile cached by an earlier test would still look signed in after the
        // tables were cleared.
        UserProfile.invalidateSharedProfile();
        // The Facebook SDK is started by its FacebookInitProvider, which Robolectric does not start
        // (and which goes online at start); logout only asks it whether a Facebook session exists.
        Field f = FacebookSdk.class.getDeclaredField("sdkInitialized");
        // The field holds an AtomicBoolean that is set in place; it is not replaced.
        f.setAccessible(true);
        ((AtomicBoolean) f.get(null)).set(true);
        f = FacebookSdk.class.getDeclaredField("applicationContext");
        f.setAccessible(true);
        f.set(null, RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Stopping the server frees the port for the next test's server.
        cloud.stop();
    }

    /**
     * Each round sleeps 10 ms of real time, so server and worker threads can progress, and then
     * runs the main-looper tasks due in the next 10 ms of shadow time, so their posted callbacks
     * run. After 15 s it throws AssertionError.
     */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** The next screen of this class that the app starts (others on the way are passed over). */
    static <T extends Activity> T next(Class<T> cls) {
        // A one-element array lets the lambda keep the intent it polled, because a captured local
        // has to stay effectively final.
        Intent[] it = new Intent[1];
        // Each poll pops one intent off the queue, so screens of other classes started on the way
        // are lost to later calls; an intent without a component is skipped too.
        await(() -> (it[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && it[0].getComponent() != null && cls.getName().equals(it[0].getComponent().getClassName()));
        // The started intent is passed on so the built activity sees its extras; setup() takes it
        // through create, start and resume.
        return Robolectric.buildActivity(cls, it[0]).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** GET on the stand-in: [status, body]. */
    static Object[] get(String path, String authorization) throws IOException {
        // Status is returned as an Integer, so assertEquals(200, get(...)[0]) compares two boxed
        // Integers.
        HttpURLConnection c = (HttpURLConnection) new URL(API + path).openConnection();
        c.setRequestProperty("Authorization", authorization);
        c.setRequestProperty("Secret", "not-a-real-key");
        int status = c.getResponseCode();
        // For a status of 400 or more, getInputStream throws, so the body is read from the error
        // stream instead; for example, a wrong password yields [401, body].
        byte[] body = (status < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes();
        return new Object[]{status, new String(body, StandardCharsets.UTF_8)};
    }

    static String basic(String email, String password) {
        // HTTP Basic credentials: "a" and "b" become "a:b", which is Base64-encoded to "Basic
        // YTpi".
        return "Basic " + Base64.getEncoder().encodeToString((email + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    /** An account made on the stand-in; its tokens. */
    static JsonObject register(String email, String password) throws IOException {
        // Throws if the body is not a JSON object, so a failed registration stops the test right
        // here.
        return JsonParser.parseString((String) get("user/register", basic(email, password))[1]).getAsJsonObject();
    }

    /** Main screen → user card → LoginActivity. */
    static LoginActivity openLogin() {
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        // The app starts signed out, so a tap on the user card opens the login screen.
        drawer.findViewById(R.id.user_card).performClick();
        return next(LoginActivity.class);
    }

    /** Signs in on the login screen and returns the main screen it opens. */
    static DrawerActivity signIn(LoginActivity login, String email, String password) {
        type(login, R.id.etEmail, email);
        type(login, R.id.etPassword, password);
        login.findViewById(R.id.btnLogin).performClick();
        // The wait only ends once the main screen has started; if the sign-in fails, next times
        // out after 15 s.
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

        // Account creation signs the user in as well, and the main screen then shows the email.
        DrawerActivity drawer = next(DrawerActivity.class);
        assertEquals("ann@example.com", ((TextView) drawer.findViewById(R.id.txvInfo)).getText().toString());
        // These checks run against the server: the new password is accepted, and so is the token
        // the app stored.
        assertEquals(200, get("user/login", basic("ann@example.com", "first-pw"))[0]);
        assertEquals(200, get("user/profile", "Bearer " + UserProfile.getUserProfile().getBsToekn())[0]);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // a missing avatar file decodes to null, as on a phone
    public void signInByEmailAndOut() throws Exception {
        register("bob@example.com", "pw-bob");
        DrawerActivity drawer = signIn(openLogin(), "bob@example.com", "pw-bob");
        // The profile arrives after the main screen has started, so the test waits for it before
        // it checks the card.
        await(() -> "bob@example.com".equals(UserProfile.getUserProfile().getEmail()));
        drawer.openDrawer();   // the card, filled in onResume before the profile came, is brought up to date
        await(() -> "bob@example.com".equals(((TextView) drawer.findViewById(R.id.txvInfo)).getText().toString()));
        assertEquals(200, get("user/profile", "Bearer " + UserProfile.getUserProfile().getBsToekn())[0]);
        UserProfile.invalidateSharedProfile();   // as at the next start: the saved session is read back
        assertTrue(UserProfile.getUserProfile().hasToken());

        drawer.findViewById(R.id.user_card).performClick();
        UserProfileActivity profile = next(UserProfileActivity.class);
        // no picture yet: the layout's default avatar shows, and a tap on it opens the image cropper
        ImageView avatar = profile.findViewById(R.id.ivAvatar);
        assertNotNull(avatar.getDrawable());
        // The camera permission is granted first, so the tap is expected to start the cropper
        // directly.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        avatar.performClick();
        assertEquals(CropImageActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // In this action bar, ibRight1 signs out: LoginActivity opens, the profile screen finishes
        // and the token is gone.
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
        // The reset screen finishes once the server has answered, so the new password is in place
        // by now.
        await(forgot::isFinishing);

        signIn(login, "cy@example.com", "new-pw");
        assertTrue(UserProfile.getUserProfile().hasToken());
        // The server now rejects the old password.
        assertEquals(401, get("user/login", basic("cy@example.com", "old-pw"))[0]);
    }

    @Test
    public void wrongPasswordAndEmptyFieldShowTheAppsErrors() throws Exception {
        register("dee@example.com", "right-pw");
        LoginActivity login = openLogin();
        type(login, R.id.etPassword, "right-pw");
        login.findViewById(R.id.btnLogin).performClick();
        // An empty email is caught before any request, so its toast is there at once.
        assertEquals(login.getString(R.string.msg_email_empty), ShadowToast.getTextOfLatestToast());

        type(login, R.id.etEmail, "dee@example.com");
        type(login, R.id.etPassword, "wrong-pw");
        login.findViewById(R.id.btnLogin).performClick();
        // The second toast is the one from the server's reply to the wrong password.
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Wrong email or password.", ShadowToast.getTextOfLatestToast());
        assertEquals(false, login.isFinishing());
        assertEquals(false, UserProfile.getUserProfile().hasToken());
    }

    @Test
    public void aLinkFromOutsideCannotSignAnyoneIn() throws Exception {
        Uri link = Uri.parse("icp4th://login?jwt_token=someone-elses&renew_token=someone-elses");
        Intent view = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
        Application app = RuntimeEnvironment.getApplication();
        // No activity answers a browsable VIEW intent for this link, so tokens carried in such a
        // URL never get into the app.
        assertTrue(app.getPackageManager().queryIntentActivities(view, 0).isEmpty());
    }

    @Test
    public void homeRenewsATokenThatExpiresSoon() throws Exception {
        register("fay@example.com", "pw-fay");
        // 600 s is 10 minutes, a token life that Home treats as expiring soon.
        cloud.setAccessTokenTtlSeconds(600);
        LoginActivity login = openLogin();
        type(login, R.id.etEmail, "fay@example.com");
        type(login, R.id.etPassword, "pw-fay");
        // the token of the sign-in lasts 10 minutes: Home's resume renews it
        login.findViewById(R.id.btnLogin).performClick();
        await(() -> UserProfile.getUserProfile().hasToken());
        String first = UserProfile.getUserProfile().getBsToekn();
        String firstRenew = UserProfile.getUserProfile().getBsRenewToken();
        // This is set before Home opens, so the renewed token lasts 3 × 24 × 3600 = 259200 s and
        // is no longer due for renewal.
        cloud.setAccessTokenTtlSeconds(3 * 24 * 3600);
        // Home's resume runs inside setup(), so the renewal starts here.
        next(DrawerActivity.class);
        await(() -> !first.equals(UserProfile.getUserProfile().getBsToekn()));
        assertNotEquals(firstRenew, UserProfile.getUserProfile().getBsRenewToken());
        // Renewal also replaces the renew token, and the server refuses the old one afterwards.
        assertEquals(401, get("token", "Renew " + firstRenew)[0]);
        assertTrue(!UserProfile.getUserProfile().isBsTokenExpiredSoon());
    }

    /** The latest dialog's positive button, after the picker/field in it is set. */
    static void ok(Runnable set) {
        set.run();
        // DatePickerDialog is a framework AlertDialog, while the other pickers are AppCompat
        // dialogs, so both kinds are handled.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof AlertDialog) ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        else ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled so the work posted by the click runs before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pick(int index) {
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.numberPicker)).setValue(index);
    }

    static JsonObject serverProfile() throws IOException {
        // Reads the profile with the token the app holds right now.
        return JsonParser.parseString((String) get("user/profile", "Bearer " + UserProfile.getUserProfile().getBsToekn())[1]).getAsJsonObject();
    }

    static void awaitServer(String key, String value) {
        // The IOException is rethrown unchecked because a BooleanSupplier cannot throw checked
        // exceptions.
        await(() -> {
            try {
                JsonObject p = serverProfile();
                // Values are compared as strings, so a numeric field is checked by its text, as in
                // "181".
                return p.has(key) && value.equals(p.get(key).getAsString());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void profileEditsReachTheServerAndComeBackAfterSigningInAgain() throws Exception {
        register("gus@example.com", "pw-gus");
        DrawerActivity drawer = signIn(openLogin(), "gus@example.com", "pw-gus");
        drawer.findViewById(R.id.user_card).performClick();
        UserProfileActivity profile = next(UserProfileActivity.class);
        ListView rows = profile.findViewById(R.id.lvProfileList);

        profile.findViewById(R.id.txvUsername).performClick();
        ok(() -> ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edittext)).setText("Gus Grey"));
        awaitServer("name", "Gus Grey");
        rows.performItemClick(null, 0, 0);
        // DatePicker months start at 0, so month 4 is May and the server stores "1990-05-17".
        ok(() -> ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(1990, 4, 17));
        awaitServer("birthday", "1990-05-17");
        rows.performItemClick(null, 1, 1);
        ok(() -> pick(81)); // 100 + 81 cm
        awaitServer("height", "181");
        rows.performItemClick(null, 2, 2);
        ok(() -> pick(36)); // 40 + 36 kg
        // For the 76 kg that was picked, the server holds 76000; after the new sign-in, the app
        // reads it back as 76.
        awaitServer("weight", "76000");
        rows.performItemClick(null, 3, 3);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // male
        awaitServer("gender", "1");
        rows.performItemClick(null, 4, 4);
        ok(() -> pick(3)); // DE
        awaitServer("country_code", "DE");

        profile.getSupportActionBar().getCustomView().findViewById(R.id.ibRight1).performClick();
        // Signing out empties the database on another thread, so the test waits for that before it
        // signs in again.
        await(() -> RDBDatabase.instance().userProfileDAO().getUserProflie() == null); // logout empties the database
        signIn(next(LoginActivity.class), "gus@example.com", "pw-gus");
        // The profile is fetched again after the sign-in, so all the edits must come back from the
        // server.
        await(() -> "Gus Grey".equals(UserProfile.getUserProfile().getName()));
        UserProfile p = UserProfile.getUserProfile();
        // Formatted in the default time zone, the same zone the picker date was set in.
        assertEquals("1990-05-17", new java.text.SimpleDateFormat("yyyy-MM-dd").format(p.getBirthday()));
        assertEquals(181, p.getHeight(), 0);
        assertEquals(76, p.getWeight(), 0);
        assertEquals(1, p.getGender());
        assertEquals("DE", p.getRegion());
    }

    @Test
    public void qrCodeIsShownAndAnotherDevicesCodeConfirmed() throws Exception {
        register("hal@example.com", "pw-hal");
        DrawerActivity drawer = signIn(openLogin(), "hal@example.com", "pw-hal");
        drawer.findViewById(R.id.user_card).performClick();
        UserProfileActivity profile = next(UserProfileActivity.class);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // In this action bar, ibRight2 opens the QR scanner.
        profile.getSupportActionBar().getCustomView().findViewById(R.id.ibRight2).performClick();
        BarcodeScanActivity scan = next(BarcodeScanActivity.class);

        // "show my code": the code of qr/init, as the image of qr/code/<id>
        scan.findViewById(R.id.btnShowMyCode).performClick();
        ImageView code = ShadowDialog.getLatestDialog().findViewById(R.id.ivQrCodeImage);
        // The image arrives from the server, so the drawable is set only after that load.
        await(() -> code.getDrawable() != null);

        // another device shows its code; the camera and Play services' barcode detector can't run
        // here, so the test hands the app's detector callback what they would read from it
        String qrId = JsonParser.parseString((String) get("qr/init", "")[1]).getAsJsonObject().get("qr_uniqid").getAsString();
        Barcode barcode = new Barcode();
        // The scanned value is a URL whose last path segment carries that id before ".html".
        barcode.displayValue = "https://api.device-cloud.example/v2/qr/url/" + qrId + ".html";
        SparseArray<Barcode> seen = new SparseArray<>();
        seen.put(0, barcode);
        // The detector's processor is held in a private field, found here by its type; each field
        // of that type gets the detections.
        for (Field f : Detector.class.getDeclaredFields()) {
            if (f.getType() == Detector.Processor.class) {
                f.setAccessible(true);
                ((Detector.Processor<Barcode>) f.get(scan.barcodeDetector)).receiveDetections(
                        new Detector.Detections<>(seen, new Frame.Metadata(), true));
            }
        }
        BarcodeLoginRecognizeActivity confirm = next(BarcodeLoginRecognizeActivity.class);
        confirm.findViewById(R.id.btnRecognize).performClick();
        await(confirm::isFinishing);
        assertEquals(confirm.getString(R.string.strDone), ShadowToast.getTextOfLatestToast());

        // the other device picks up its sign-in: hal's account
        JsonObject picked = JsonParser.parseString((String) get("qr/check/" + qrId, "")[1]).getAsJsonObject();
        // Reading the profile with that jwt proves it belongs to hal's account.
        JsonObject other = JsonParser.parseString((String) get("user/profile", "Bearer " + picked.get("jwt").getAsString())[1]).getAsJsonObject();
        assertEquals("hal@example.com", other.get("email").getAsString());
    }
}
