/*
 * Drives the device-connection screens against simulated Bluetooth devices. A machine console or a
 * heart-rate strap advertises, MachineScreens connects it through ConnectDeviceActivity, and the
 * tests check what the app shows, what it writes to the device and what it fetches from the
 * server. MachineScreens owns the shared setup, the starting of screens and the following of their
 * intents, while StandInDevice.run advances the devices' clock. Tests reach the connect screen
 * either from a Home tile or directly, with QuickStartActivity named as the screen to open after
 * connecting.
 */
package com.quaveza.iconsole4th.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.tutorial.TutorialsActivity;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.util.LogoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.machine.StandInDevice;
import stubs.machine.StandInHrStrap;
import stubs.machine.StandInMachine;
import stubs.machine.StandInMachine.Kind;

/** Connecting a machine or a heart-rate strap: from a Home tile through ConnectDeviceActivity on. */
@RunWith(RobolectricTestRunner.class)
public class ConnectDeviceActivityTest {
    /**
     * Holds the environment that every test uses; setUp and tearDown only forward to it.
     */
    private final MachineScreens screens = new MachineScreens();

    @Before
    public void setUp() throws Exception { screens.setUp(); }

    @After
    public void tearDown() { screens.tearDown(); }

    /** Waits (real time, for the HTTP calls) until done holds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of a 50 ms real sleep, about 5 s, each followed by a looper idle; the
        // final assert fails if the condition still does not hold.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String message(ConnectDeviceActivity screen) {
        return ((TextView) screen.findViewById(R.id.txvMessage)).getText().toString();
    }

    /** The connect screen as the quick-start tutorial opens it. */
    private ConnectDeviceActivity connectScreen() {
        // The extra names the screen the connect screen opens when it is done, here
        // QuickStartActivity.
        return screens.start(ConnectDeviceActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ConnectDeviceActivity.class).putExtra(ConnectDeviceActivity.EXTRA_NEXT_ACTIVITY,
                QuickStartActivity.class.getName()));
    }

    @Test
    public void quickStartTileConnectsTheMachineBrandsItChecksFirmwareThenOpensQuickStart() throws Exception {
        // client 3's branding brings a My Training background, which Home shows; its images are cached
        // from an earlier download (a file being written may be read half done, which Robolectric's
        // decoder, unlike Android's, throws on)
        for (String image : new String[] {"", "-launch", "-summary", "-quickstart", "-programs"}) {
            // Writes a complete 4 by 4 PNG under each name, so the files exist before the app
            // looks for them.
            try (FileOutputStream png = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getFilesDir(), "client-3" + image + ".png"))) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        }
        TutorialsActivity.markTutorialDoneState(TutorialsActivity.TutorialModeQuickstart);
        screens.tapHomeTile(R.id.rlQuickstart);
        // Tapping the quick-start tile leads to the connect screen.
        ConnectDeviceActivity connect = screens.follow(ConnectDeviceActivity.class);

        StandInMachine bike = new StandInMachine(Kind.CONSOLE);
        // Client 3 with these hardware and firmware versions is what the server answers with
        // branding and a newer firmware.
        bike.clientId = 3;
        bike.hardware = "21.00";
        bike.firmware = "210001";
        bike.advertise();
        // Returns with the bike connected and the success message showing.
        MachineScreens.connect(connect, bike);

        assertEquals(connect.getString(R.string.msgConnectedsuccessfully), message(connect));
        // the scan's spinner is gone; the message stands beside the status icon, not under it
        assertTrue(connect.findViewById(R.id.txvMessage).getLeft() >= connect.findViewById(R.id.ivStatus).getRight());
        // The branding is fetched asynchronously after the connection.
        await(() -> LogoUtil.INSTANCE.getBrandingInfo() != null && LogoUtil.INSTANCE.getBrandingInfo().getClientid() == 3);
        assertEquals("#1E8A5A", LogoUtil.getThemeColor());
        // the stand-in server offers a newer firmware for hardware 21.00 / firmware 210001
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // Leaves the connect screen for the screen named in its intent.
        MachineScreens.next(connect);
        Intent quickStart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QuickStartActivity.class.getName(), quickStart.getComponent().getClassName());
        assertEquals(1, quickStart.getIntExtra("HRSOURCE", 0));   // no strap: the machine's heart rate

        // Opens Home to check that the cached client background is in use.
        DrawerActivity home = screens.start(DrawerActivity.class, new Intent(RuntimeEnvironment.getApplication(), DrawerActivity.class));
        assertTrue(home.findViewById(R.id.layoutBackground).getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void signedInUsersProfileAndRenewTokenAreWrittenToTheMachine() {
        UserProfile user = UserProfile.getUserProfile();
        // Acts as a signed-in user; during the connect, the machine is sent this profile and the
        // renew token.
        user.setBsToekn("access");
        user.setBsRenewToken("renew-token-longer-than-one-write-of-the-thirty-byte-mtu");
        Calendar birthday = Calendar.getInstance();
        // Forty years and ten days back, so this year's birthday has already passed and the age is
        // 40 whatever today's date.
        birthday.add(Calendar.YEAR, -40);
        birthday.add(Calendar.DAY_OF_YEAR, -10);
        user.setBirthday(birthday.getTime());
        user.setGender(1);
        user.setHeight(180);
        user.setWeight(75);
        try {
            StandInMachine bike = new StandInMachine(Kind.CONSOLE);
            bike.advertise();
            MachineScreens.connect(connectScreen(), bike);
            // Age 40, gender 1, height 180 (above 127, hence the byte cast) and weight 75 kg.
            assertArrayEquals(new byte[] {40, 1, (byte) 180, 75}, bike.profile);
            // The token is longer than one 30-byte write, so it reached the device in several
            // writes and was joined there.
            assertEquals("renew-token-longer-than-one-write-of-the-thirty-byte-mtu", bike.renewToken);
        } finally {
            // Drops the shared profile, so this sign-in does not carry into other tests.
            UserProfile.invalidateSharedProfile();
        }
    }

    @Test
    public void machineThatNeverAcksIsDroppedAfterFifteenSeconds() {
        ConnectDeviceActivity connect = connectScreen();
        StandInMachine mute = new StandInMachine(Kind.CONSOLE);
        // The machine accepts the connection but never acknowledges.
        mute.answersAck = false;
        mute.advertise();
        MachineScreens.connect(connect, mute);
        assertTrue(mute.isConnected());
        // The app drops a machine that never answers after a timeout, and 13 s more on the
        // devices' clock is past it here.
        StandInDevice.run(Duration.ofSeconds(13));
        assertEquals(connect.getString(R.string.msgConnecionFail), message(connect));
        assertFalse(mute.isConnected());
        // The action bar's first right button stays disabled after the failure.
        assertFalse(connect.getSupportActionBar().getCustomView().findViewById(R.id.ibRight1).isEnabled());
    }

    @Test
    public void strapIsFoundFromTheConnectScreenAndItsHeartRateShows() {
        connectScreen().findViewById(R.id.btnBleHrmActivate).performClick();
        BLEBeltConnectActivity belt = screens.follow(BLEBeltConnectActivity.class);
        StandInHrStrap strap = new StandInHrStrap();
        strap.advertise();
        // Gives the scan time to see the strap's advertisement.
        StandInDevice.run(Duration.ofMillis(200));
        ListView list = belt.findViewById(R.id.lvHRCE);
        assertEquals(strap.name, list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        // Four seconds for the connection and several readings, at one a second.
        StandInDevice.run(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, belt.findViewById(R.id.layout3).getVisibility());
        int shown = Integer.parseInt(((TextView) belt.findViewById(R.id.txvHrRate)).getText().toString());
        assertTrue(shown >= 70 && shown <= strap.bpm);   // the strap's beats (70, 73, ...), read once a second
    }
}
