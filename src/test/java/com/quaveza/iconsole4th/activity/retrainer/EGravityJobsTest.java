package com.quaveza.iconsole4th.activity.retrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.quaveza.iconsole4th.CloudControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.ConnectDeviceActivity;
import com.quaveza.iconsole4th.activity.DrawerActivity;
import com.quaveza.iconsole4th.activity.retrainer.settings.EGravityMachineActivtionActivity;
import com.quaveza.iconsole4th.activity.retrainer.training.EGravityQuickstartSettingActivity;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.interfaces.BSCallback;
import com.quaveza.iconsole4th.util.BSUtil;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import quaveza.ble4th.retrainer.BleHelper;
import stubs.machine.StandInBench;
import stubs.machine.StandInDevice;
import stubs.server.CloudServer;

/** The E-Gravity jobs from Home's tile, with the stand-in bench and the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EGravityJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final CloudServer cloud = new CloudServer(18765);
    private final StandInBench bench = new StandInBench();

    @Before
    public void signedInWithBluetooth() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        for (int i = 0; ; i++) {   // the port is the app's; other builds on this host may hold it a while
            try { cloud.start(); break; } catch (java.net.BindException e) { if (i == 300) throw e; Thread.sleep(200); }
        }
        boolean[] done = {false};
        CloudControl.signUp("lifter@example.com", "secret-1", new BSCallback() {
            @Override public void onSuccess(JsonElement json) {
                UserProfile.getUserProfile().setBsToekn(BSUtil.getToken(json));
                UserProfile.getUserProfile().setBsRenewToken(BSUtil.getRenewToken(json));
                done[0] = true;
            }
            @Override public void onError(String error) { throw new AssertionError(error); }
        });
        until(() -> done[0]);
    }

    @After
    public void disconnect() {
        BleHelper.getHelper().cancelConnect();
        StandInDevice.run(Duration.ofMillis(500));
        cloud.stop();
    }

    /** Idles the main looper while the cloud answers, until cond holds (5 s at most). */
    private static void until(BooleanSupplier cond) {
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        assertTrue(cond.getAsBoolean());
    }

    private <T extends Activity> T next(Class<T> screen) {
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /** Home's E-Gravity tile, the bench picked from the list, and the screen the connection opens. */
    private Intent connectFromHome() {
        DrawerActivity home = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.rlEGravity).performClick();
        bench.advertise();
        ConnectDeviceActivity connect = next(ConnectDeviceActivity.class);
        StandInDevice.run(Duration.ofMillis(300));
        ListView list = connect.findViewById(R.id.lvDevices);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        StandInDevice.run(Duration.ofSeconds(3));
        assertTrue(connect.isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void gripsArePairedToTheMotorsOnFirstUse() {
        Intent opened = connectFromHome();
        assertEquals(EGravityMachineActivtionActivity.class.getName(), opened.getComponent().getClassName());
        EGravityMachineActivtionActivity activation =
                Robolectric.buildActivity(EGravityMachineActivtionActivity.class, opened).setup().get();
        StandInDevice.run(Duration.ofSeconds(1));
        assertTrue(bench.isRunning());

        bench.pull(1);   // this bench has its left grip on motor 1
        StandInDevice.run(Duration.ofSeconds(1));
        TextView text = activation.findViewById(R.id.txvDescription);
        assertEquals(app.getString(R.string.str_egravity_activation__pull_your_right_grip), text.getText().toString());
        bench.pull(0);
        StandInDevice.run(Duration.ofSeconds(1));
        assertFalse(bench.isRunning());
        activation.findViewById(R.id.btnDone).performClick();

        next(EGravityQuickstartSettingActivity.class);
        assertFalse(EGravityDefs.INSTANCE.needsActivation());
        assertEquals(1, EGravityDefs.INSTANCE.getLeftGripMotorNumber());
        assertEquals(0, EGravityDefs.INSTANCE.getRighGripMotorNumber());
    }
}
