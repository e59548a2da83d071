/*
 * Rides a default Map My Route course on a console bike and checks that the level follows the
 * route's climbs and that a summary with the route's path ends it. The route screen starts
 * ConnectDeviceActivity for a result. The test builds that screen from the recorded intent,
 * connects the bike, and then gives the result back to the route screen by hand. After that,
 * simulated time moves in 5 s steps until the app starts the summary, and the level shown is
 * sampled at each step. The @After method drops the connection so the next test starts without
 * one.
 */
package com.quaveza.iconsole4th.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.slideview.SlideView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

import quaveza.ble4th.BLEManager;
import stubs.machine.StandInDevice;
import stubs.machine.StandInMachine;
import stubs.machine.StandInMachine.Kind;

/** Map My Route: a default route ridden on the stand-in bike, its climbs setting the bike's level. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rGB")   // the level follows the route's elevation outside North America
public class MapMyRouteActivityTest {

    /**
     * Runs even when the test fails, so the bike's connection never carries into the next test.
     */
    @After
    public void disconnect() {
        BLEManager.getInstance().cancelPeripheralConnection();
        StandInDevice.run(Duration.ofMillis(500));
    }

    @Test
    public void defaultRouteSetsTheBikeLevelByItsClimbsAndEndsInASummaryWithItsPath() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BLEManager.getInstance().initialize(app);
        StandInMachine bike = new StandInMachine(Kind.CONSOLE);
        // At 99 km/h the 5.0 km route takes about 182 s (5 / 99 h), well inside the loop's 300 s.
        bike.speedKmh = 99;
        // The bike must be advertising before the connect screen scans, or the list would be
        // empty.
        bike.advertise();

        ActivityController<MapMyRouteActivity> screen = Robolectric.buildActivity(MapMyRouteActivity.class).setup();
        MapMyRouteActivity route = screen.get();
        route.getSupportActionBar().getCustomView().findViewById(R.id.ibRight1).performClick();
        ListView routes = ShadowDialog.getLatestDialog().findViewById(R.id.lvDefaultRoute);
        assertEquals("4. City Park Circuit 5.0km", routes.getAdapter().getItem(3));
        // Item 3 is the fourth route listed, the City Park Circuit of 5.0 km.
        routes.performItemClick(null, 3, 3);

        SlideView slide = route.findViewById(R.id.slideView);
        // Child 0 of the slide view shows the route's length with two decimals, such as "5.01 km".
        assertTrue(((TextView) slide.getChildAt(0)).getText().toString().matches("5\\.0\\d km"));
        SeekBar thumb = (SeekBar) slide.getChildAt(1);
        thumb.setProgress(thumb.getMax());
        // setProgress alone does not end a drag, so the stop-tracking callback is called directly
        // to set off the start.
        shadowOf(thumb).getOnSeekBarChangeListener().onStopTrackingTouch(thumb);

        ShadowActivity.IntentForResult toConnect = shadowOf(route).getNextStartedActivityForResult();
        // Clearing the started screens means the loop below can only find the summary, not the
        // connect screen.
        shadowOf(app).clearNextStartedActivities();
        screen.pause().stop();
        // The connect screen is built from the intent the route screen recorded, so it returns its
        // result to the route screen.
        ConnectDeviceActivity connect = Robolectric.buildActivity(ConnectDeviceActivity.class, toConnect.intent).setup().get();
        StandInDevice.run(Duration.ofMillis(200));
        ListView machines = connect.findViewById(R.id.lvDevices);
        // Index 0 is taken because the bike is the only machine advertising.
        machines.performItemClick(null, 0, 0);
        StandInDevice.run(Duration.ofSeconds(3));
        connect.getSupportActionBar().getCustomView().findViewById(R.id.ibRight1).performClick();
        screen.restart();
        // Robolectric does not send the result back on its own, so it is handed over between
        // restart and resume, as Android does.
        shadowOf(route).receiveResult(toConnect.intent, shadowOf(connect).getResultCode(), shadowOf(connect).getResultIntent());
        screen.resume();

        TextView level = route.findViewById(R.id.txvLevel);
        Set<String> levels = new LinkedHashSet<>();
        Intent summary = null;
        // Each 5 s step reads the level once and stops at the first started screen, so at most 60
        // steps are taken.
        for (int s = 0; s < 300 && summary == null; s += 5) {
            StandInDevice.run(Duration.ofSeconds(5));
            levels.add(level.getText().toString());
            // getNextStartedActivity returns null until the app starts a screen, which keeps the
            // loop going.
            summary = shadowOf(app).getNextStartedActivity();
        }
        // The set keeps each distinct level once, in the order seen, so more than two entries
        // means the level changed at least twice.
        assertTrue(levels.toString(), levels.size() > 2);   // up the first hill the level rises
        assertEquals(WorkoutSummaryActivity.class.getName(), summary.getComponent().getClassName());
        // The record's path holds 11 points for this route.
        assertEquals(11, FlowControl.getInstance().getActivityRecord().getPath().size());
    }
}
