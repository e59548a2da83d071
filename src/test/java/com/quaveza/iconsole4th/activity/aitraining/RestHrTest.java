/*
 * Checks the resting heart-rate test reached from DrawerActivity. With no strap connected, Start
 * opens BLEBeltConnectActivity, and once a strap has been connected there, Start opens
 * RestHrTestingActivity. After a round of strap readings and a stop, the result screen shows the
 * lowest rate, and that rate is saved in UserProfile. Screens are taken from the started-activity
 * queue in order, and the strap is disconnected after each test.
 */
package com.quaveza.iconsole4th.activity.aitraining;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BLEBeltConnectActivity;
import com.quaveza.iconsole4th.activity.DrawerActivity;
import com.quaveza.iconsole4th.db.UserProfile;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import quaveza.ble4th.BLEManager;
import stubs.machine.StandInDevice;
import stubs.machine.StandInHrStrap;

/** The resting heart-rate test from the drawer: connect the strap, measure, show the lowest rate. */
@RunWith(RobolectricTestRunner.class)
public class RestHrTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void disconnect() {
        // Simulated time is advanced after the cancel so the disconnect is processed before the
        // next test connects.
        BLEManager.getInstance().cancelHrBeltPeripheralConnection();
        StandInDevice.run(Duration.ofMillis(500));
    }

    private <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The same drawer instance is reused for both visits, and each tap on row 2 starts a new
     * RestHrActivity, which is taken from the queue.
     */
    private RestHrActivity openFromDrawer(DrawerActivity drawer) {
        ListView items = drawer.findViewById(R.id.left_drawer);
        items.performItemClick(null, 2, 2);   // "Rest HR Test"
        return next(RestHrActivity.class);
    }

    @Test
    public void restHeartRateIsTheLowestRateOfTheStrapInAMinute() {
        // Permissions and location are enabled before the strap advertises and any scan begins.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        new StandInHrStrap().advertise();
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();

        openFromDrawer(drawer).findViewById(R.id.btnStart).performClick();
        BLEBeltConnectActivity belts = next(BLEBeltConnectActivity.class);
        // One second of device time lets the strap be discovered before row 0 is tapped, and three
        // seconds let the connection complete before Done.
        StandInDevice.run(Duration.ofSeconds(1));
        ListView list = belts.findViewById(R.id.lvHRCE);
        list.performItemClick(null, 0, 0);
        StandInDevice.run(Duration.ofSeconds(3));
        belts.findViewById(R.id.btnDone).performClick();

        openFromDrawer(drawer).findViewById(R.id.btnStart).performClick();
        RestHrTestingActivity testing = next(RestHrTestingActivity.class);
        // Twelve seconds give one round of strap readings starting at 70 bpm. The lowest reading,
        // 70, is then expected both on the result screen and in the profile.
        StandInDevice.run(Duration.ofSeconds(12));   // a round of the strap: 70, 73 ... 97 bpm
        testing.findViewById(R.id.btnStop).performClick();
        RestHrResultActivity result = next(RestHrResultActivity.class);
        assertEquals("70", ((TextView) result.findViewById(R.id.txvScoreInText)).getText().toString());
        assertEquals(70, UserProfile.getUserProfile().getRest_heartrate());
    }
}
