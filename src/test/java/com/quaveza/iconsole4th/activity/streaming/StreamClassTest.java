package com.quaveza.iconsole4th.activity.streaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaveza.iconsole4th.Until;
import com.quaveza.iconsole4th.CloudControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BLEBeltConnectActivity;
import com.quaveza.iconsole4th.activity.DrawerActivity;
import com.quaveza.iconsole4th.db.ActivityRecord;
import com.quaveza.iconsole4th.db.RDBDatabase;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.models.StreamVideoGroup;
import com.quaveza.iconsole4th.interfaces.BSCallback;
import com.quaveza.iconsole4th.util.BSUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedLooper;

import stubs.machine.StandInDevice;
import stubs.machine.StandInMachine;
import stubs.server.CloudServer;

/** Video classes from the Home tile: the groups, the tag filter, a class on the stand-in bike to its summary. */
@RunWith(RobolectricTestRunner.class)
public class StreamClassTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final CloudServer server = new CloudServer(CloudServer.DEFAULT_PORT);

    @Before
    public void signIn() throws Exception {
        Until.start(server);   // the app's port; another test run may hold it a while
        // call blocks until the server answers, and only the access token is kept for the calls
        // that follow.
        JsonElement session = call(cb -> CloudControl.signUp("rider@example.com", "pw", cb));
        UserProfile.getUserProfile().setBsToekn(BSUtil.getToken(session));
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void homeTileOpensTheGroupsOfTheServer() throws Exception {
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        drawer.findViewById(R.id.rlStreaming).performClick();
        StreamHomeActivity home = (StreamHomeActivity) next();
        assertEquals(List.of("Cardio Starter", "Interval Week", "Run and Recover"), titles(home));
    }

    @Test
    public void aTagNarrowsTheClassList() throws Exception {
        StreamHomeActivity home = Robolectric.buildActivity(StreamHomeActivity.class).setup().get();
        // This button switches from the groups to the full list of classes, eight of them.
        home.findViewById(R.id.btnVideoList).performClick();
        assertEquals(8, titles(home).size());

        home.getSupportActionBar().getCustomView().findViewById(R.id.ibRight1).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        ViewGroup types = filter.findViewById(R.id.layoutType);
        // Each child of the type layout is one tag; only the HIIT tag is clicked, which selects
        // it.
        for (int i = 0; i < types.getChildCount(); i++) {
            TextView tag = types.getChildAt(i).findViewById(R.id.txvTitle);
            if (tag.getText().toString().equals("HIIT")) tag.performClick();
        }
        filter.findViewById(R.id.btnDone).performClick();
        // Only two of the eight classes carry the HIIT tag.
        assertEquals(List.of("Hill Intervals", "Core Blast"), titles(home));
    }

    @Test
    public void aClassOpensWithItsVideos() throws Exception {
        StreamDetailActivity detail = openClass(0);
        assertEquals("Two easy sessions to begin with.", ((TextView) detail.findViewById(R.id.txvInfo)).getText().toString());
        // The first class runs 35 minutes across two videos, one on a bike and one on a treadmill.
        assertEquals("35", ((TextView) detail.findViewById(R.id.txvLengthInMin)).getText().toString());
        assertEquals("Bike\nTreadmill", ((TextView) detail.findViewById(R.id.txvEquipment)).getText().toString());
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.layoutTrainingList)).getChildCount());

        // The group arrives as JSON under the StreamVideoGroup class name; this one has only its
        // info text and no videos.
        Intent noVideos = new Intent(app, StreamDetailActivity.class)
                .putExtra(StreamVideoGroup.class.getName(), "{\"package_info\":\"Videos to come.\"}");
        StreamDetailActivity empty = Robolectric.buildActivity(StreamDetailActivity.class, noVideos).setup().get();
        assertEquals("Videos to come.", ((TextView) empty.findViewById(R.id.txvInfo)).getText().toString());
        // With no videos, the training list gets no rows.
        assertEquals(0, ((ViewGroup) empty.findViewById(R.id.layoutTrainingList)).getChildCount());
    }

    @Test
    public void aClassRunsOnTheMachineToItsSummarySavedAndUploaded() throws Exception {
        StandInMachine bike = new StandInMachine(StandInMachine.Kind.CONSOLE);
        bike.advertise();
        StreamDetailActivity detail = openClass(0);   // Morning Ride on a bike, then Easy Walk on a treadmill
        detail.findViewById(R.id.btnStart).performClick();
        Intent belt = shadowOf(app).getNextStartedActivity();
        assertEquals(BLEBeltConnectActivity.class.getName(), belt.getComponent().getClassName());
        // Starting a class first opens the heart-strap screen; a cancelled result means no strap,
        // and the detail screen then starts training.
        shadowOf(detail).receiveResult(belt, Activity.RESULT_CANCELED, null);   // no strap
        // The training screen is held as a controller so it can be paused and resumed around each
        // stage's connect screen.
        ActivityController<StreamTrainingActivity> training =
                Robolectric.buildActivity(StreamTrainingActivity.class, shadowOf(app).getNextStartedActivity()).setup();

        // the bike stage: its connect screen takes the bike, heart rate from the machine
        StreamConnectDeviceActivity connect = connectScreen(training);
        ((ListView) connect.findViewById(R.id.lvDevices)).performItemClick(null, 0, 0);
        run(3000);
        connect.findViewById(R.id.rbFromEq).performClick();
        ((android.widget.RadioButton) connect.findViewById(R.id.rbFromEq)).setChecked(true);
        // The right action bar button confirms the device and sets the connect screen's result.
        actionBarButton(connect, R.id.ibRight1).performClick();
        returnTo(training, connect);
        // splash, then the countdown stream plays to its end (the player keeps real time)
        View ready = null;
        // Up to 60 one-second steps are allowed for the splash and the countdown to end and the
        // Ready button to appear.
        for (int i = 0; i < 60 && (ready == null || ready.getVisibility() != View.VISIBLE); i++) {
            run(1000);
            ready = ShadowDialog.getLatestDialog().findViewById(R.id.btnReady);
        }
        assertEquals(View.VISIBLE, ready.getVisibility());
        unpauseLoopers();   // the countdown player's release waits for its thread
        ready.performClick();
        run(15_000);
        assertTrue(bike.isRunning());
        assertEquals("12.0", panelValue(training.get(), R.string.strSpeed));
        assertEquals("60", panelValue(training.get(), R.string.str_general_cadence));

        // the stream ends the stage; the treadmill stage's connect screen has no fitting machine: skipped
        run(30_000);
        connect = connectScreen(training);
        ((ListView) connect.findViewById(R.id.lvDevices)).performItemClick(null, 0, 0);
        run(3000);
        // No treadmill is connected, so the confirm button stays disabled.
        assertFalse(actionBarButton(connect, R.id.ibRight1).isEnabled());
        connect.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        returnTo(training, connect);
        // With the last stage skipped, the training screen finishes and starts the summary.
        assertTrue(training.get().isFinishing());

        StreamSummaryActivity summary = (StreamSummaryActivity) next();
        // The averages equal the bike's steady 60 rpm and 12.0 km/h, as the treadmill stage added
        // nothing.
        assertEquals("60", summaryValue(summary, R.string.strAvgRpm));
        assertEquals("12.0", summaryValue(summary, R.string.strAvgSpeed));
        assertEquals("0.1", summaryValue(summary, R.string.strTotalDistance));
        actionBarButton(summary, R.id.ibRight1).performClick();
        SeekBar rpe = ShadowDialog.getLatestDialog().findViewById(R.id.seekBar);
        rpe.setProgress(5);
        // setProgress does not call onStopTrackingTouch, so the test calls it to send the rating
        // as a drag would.
        shadowOf(rpe).getOnSeekBarChangeListener().onStopTrackingTouch(rpe);
        run(3000);
        assertTrue(summary.isFinishing());
        ActivityRecord saved = RDBDatabase.instance().activityRecordDAO().getAllActivityRecords().get(0);
        // A seek bar progress of 5 is saved as an RPE of 6.
        assertEquals(6, (int) saved.getRpe());
        // The record carries the video id of the first class.
        assertEquals(1, (int) saved.getVideo_id());

        StreamHomeActivity home = Robolectric.buildActivity(StreamHomeActivity.class).setup().get();
        home.onBackPressed();   // back to Home, which uploads what is not yet uploaded
        next();
        run(3000);
        // The server's copy is looked up by the record's start time.
        JsonObject uploaded = call(cb -> CloudControl.getWorkout(UserProfile.getUserProfile().getBsToekn(),
                String.valueOf(saved.getStartTime()), cb)).getAsJsonObject();
        assertEquals(1, uploaded.get("video_id").getAsInt());
        assertEquals("Video", uploaded.getAsJsonObject("workout_data").get("workout_type").getAsString());
        assertEquals(0.1, uploaded.getAsJsonObject("workout_data").get("distance_in_km").getAsDouble(), 0);
    }

    private StreamDetailActivity openClass(int index) throws Exception {
        StreamHomeActivity home = Robolectric.buildActivity(StreamHomeActivity.class).setup().get();
        // titles waits for the list to load and lays it out, so the row at index has a child view
        // to click.
        titles(home);
        RecyclerView list = home.findViewById(R.id.rvVideoList);
        list.getChildAt(index).performClick();
        return (StreamDetailActivity) next();
    }

    /** The training screen, paused under the connect screen it started. */
    private StreamConnectDeviceActivity connectScreen(ActivityController<StreamTrainingActivity> training) throws InterruptedException {
        // Pausing training mimics it going to the background under the connect screen it started.
        training.pause();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(StreamConnectDeviceActivity.class.getName(), intent.getComponent().getClassName());
        StreamConnectDeviceActivity connect = Robolectric.buildActivity(StreamConnectDeviceActivity.class, intent).setup().get();
        run(500);   // its scan finds the machine
        return connect;
    }

    private static void returnTo(ActivityController<StreamTrainingActivity> training, StreamConnectDeviceActivity connect) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(connect.isFinishing());
        // The connect screen's own result code and intent are handed to the training screen as its
        // activity result, and only then is training resumed.
        shadowOf(training.get()).receiveResult(connect.getIntent(), shadowOf(connect).getResultCode(), shadowOf(connect).getResultIntent());
        training.resume();
    }

    /** The value beside this title in the training screen's data pages. */
    private static String panelValue(StreamTrainingActivity training, int title) {
        RecyclerView pager = training.findViewById(R.id.rvPager);
        // Reading the adapter's data, not its views, also finds values on pages that are not laid
        // out.
        for (java.util.Map<String, String> item : ((com.quaveza.iconsole4th.adapter.streaming.VideoTrainingDataAdapter) pager.getAdapter()).getData())
            if (training.getString(title).equals(item.get("TITLE"))) return item.get("VALUE");
        throw new AssertionError("no " + training.getString(title));
    }

    private static String summaryValue(StreamSummaryActivity summary, int title) {
        // The summary has ten fixed pieces; the first whose title matches gives the value.
        for (int id : new int[] {R.id.piece1, R.id.piece2, R.id.piece3, R.id.piece4, R.id.piece5,
                R.id.piece6, R.id.piece7, R.id.piece8, R.id.piece9, R.id.piece10}) {
            View piece = summary.findViewById(id);
            if (((TextView) piece.findViewById(R.id.txvTitle)).getText().toString().equals(summary.getString(title)))
                return ((TextView) piece.findViewById(R.id.txvValue)).getText().toString();
        }
        throw new AssertionError("no " + summary.getString(title));
    }

    private static View actionBarButton(AppCompatActivity screen, int id) {
        return screen.getSupportActionBar().getCustomView().findViewById(id);
    }

    /** The titles the screen's list shows once the server has answered. */
    private static List<String> titles(StreamHomeActivity home) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = home.findViewById(R.id.rvVideoList);
        // The adapter fills when the server answers, so settle polls until it has items.
        settle(() -> list.getAdapter().getItemCount() > 0);
        // A 10,000 px tall layout gives every item a child view, so getChildCount covers the whole
        // list.
        list.measure(1080, 10_000);
        list.layout(0, 0, 1080, 10_000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.txvVideoTitle)).getText().toString());
        return titles;
    }

    private Activity next() {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen started", next);
        try {
            // The class is resolved from the intent's component by name, so any started screen can
            // be built without naming its type.
            Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(c, next).setup().get();
            // Idling after setup runs work the new screen posted during creation.
            shadowOf(Looper.getMainLooper()).idle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Simulated time for the machine and the players, with real time for the server's answers. */
    private static void run(long ms) throws InterruptedException {
        // Time moves in whole 500 ms steps, so 3000 ms is six steps and 700 ms rounds up to two;
        // each 10 ms real sleep lets the server's threads answer.
        for (long t = 0; t < ms; t += 500) {
            StandInDevice.run(Duration.ofMillis(500));
            Thread.sleep(10);
        }
    }

    /** StandInDevice.run pauses every looper; a player's release needs its thread running. */
    private static void unpauseLoopers() {
        for (Looper l : ShadowLooper.getAllLoopers())
            if (l != Looper.getMainLooper()) ((ShadowPausedLooper) Shadow.extract(l)).unPause();
    }

    private static void settle(BooleanSupplier until) throws InterruptedException {
        // Up to 300 rounds of 10 ms, about 3 s, before the final assertion reports a timeout.
        for (int i = 0; i < 300 && !until.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(until.getAsBoolean());
    }

    private static JsonElement call(Consumer<BSCallback> request) throws InterruptedException {
        // The one slot holds either the JSON answer or the error text; an error string becomes an
        // AssertionError once the answer is in.
        Object[] result = {null};
        request.accept(new BSCallback() {
            @Override public void onSuccess(JsonElement res) { result[0] = res; }
            @Override public void onError(String errMsg) { result[0] = errMsg; }
        });
        settle(() -> result[0] != null);
        if (result[0] instanceof String) throw new AssertionError(result[0]);
        return (JsonElement) result[0];
    }
}
