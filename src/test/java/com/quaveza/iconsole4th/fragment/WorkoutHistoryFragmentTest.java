package com.quaveza.iconsole4th.fragment;

import static com.quaveza.iconsole4th.Until.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.quaveza.iconsole4th.CloudControl;
import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.Until;
import com.quaveza.iconsole4th.activity.DrawerActivity;
import com.quaveza.iconsole4th.activity.WorkoutSummaryActivity;
import com.quaveza.iconsole4th.db.ActivityRecord;
import com.quaveza.iconsole4th.db.RDBDatabase;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.interfaces.BSCallback;
import com.quaveza.iconsole4th.util.BSUtil;
import com.quaveza.iconsole4th.util.FetchActivityRecordTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.CloudServer;

/** Training history from the drawer: the saved workouts, a summary, a delete, a fetch from the cloud. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutHistoryFragmentTest {
    private final CloudServer cloud = new CloudServer(CloudServer.DEFAULT_PORT);

    @Before
    public void signedInWithAnEmptyHistory() throws Exception {
        Until.start(cloud);
        // The clear runs on its own thread and is joined, so it has finished before sign-up and no
        // record from an earlier test can be listed.
        Thread clear = new Thread(() -> RDBDatabase.instance().clearAllTables());
        clear.start();
        clear.join();
        // Drops the cached profile, so the token set below goes on a fresh profile rather than on
        // the previous test's one.
        UserProfile.invalidateSharedProfile();
        String[] jwt = {null};
        CloudControl.signUp("history@example.com", "pw", new BSCallback() {
            @Override public void onSuccess(JsonElement json) {
                jwt[0] = BSUtil.getToken(json);
            }
            @Override public void onError(String msg) {
                // An error sets an empty token instead of leaving null, so the wait below ends
                // either way rather than timing out.
                jwt[0] = "";
            }
        });
        until("sign-up", () -> jwt[0] != null);
        UserProfile.getUserProfile().setBsToekn(jwt[0]);
    }

    @After
    public void stop() {
        cloud.stop();
        UserProfile.invalidateSharedProfile();
    }

    /**
     * Feeds one status per second for the given number of seconds, so the listed duration matches
     * that count: 30 shows as 0:30 and 40 as 0:40.
     */
    private static ActivityRecord workout(int seconds) {
        FlowControl fc = FlowControl.getInstance().newActivity();
        fc.markWorkoutStarted();
        for (int s = 1; s <= seconds; s++) {
            fc.keepWorkoutStatus(s, 20.0, 70, s / 180.0, s / 10.0, 120, 110, 3);
        }
        fc.markWorkoutEnded();
        fc.getActivityRecord().setNotes("");   // the summary screen's comment box
        return fc.getActivityRecord();
    }

    /**
     * Returns the server's workout ids, which the tests compare with record start times. An error
     * ends the wait with an empty list, so callers waiting for a given size keep polling.
     */
    private static List<Long> serverWorkouts() {
        List<Long> list = new ArrayList<>();
        boolean[] done = {false};
        CloudControl.getWorkoutList(UserProfile.getUserProfile().getBsToekn(), new BSCallback() {
            @Override public void onSuccess(JsonElement json) {
                json.getAsJsonObject().getAsJsonArray("workouts").forEach(e -> list.add(e.getAsLong()));
                done[0] = true;
            }
            @Override public void onError(String msg) {
                done[0] = true;
            }
        });
        until("workout list", () -> done[0]);
        return list;
    }

    private static String durationOf(RecyclerView rv, int row) {
        // Measuring and laying out at 1080 by 2400 makes the RecyclerView create its row views.
        // row indexes those children, and row 0 is the header.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2400);
        return ((TextView) rv.getChildAt(row).findViewById(R.id.txvDuration)).getText().toString();
    }

    @Test
    public void savedWorkoutsAreListedOpenedDeletedAndFetchedFromTheCloud() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityRecord first = workout(30);
        FlowControl.getInstance().saveAnduploadActivity(first);
        // Each upload is awaited before the next save, so the server holds both workouts before
        // the page reads them.
        until("the first upload", () -> serverWorkouts().size() == 1);
        ActivityRecord second = workout(40);
        FlowControl.getInstance().saveAnduploadActivity(second);
        until("two uploads", () -> serverWorkouts().size() == 2);

        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        ListView menu = drawer.findViewById(R.id.left_drawer);
        menu.performItemClick(null, 1, 1);   // Training History
        shadowOf(Looper.getMainLooper()).idle();
        View page = drawer.getSupportFragmentManager().findFragmentById(R.id.frame_container).requireView();
        RecyclerView rv = page.findViewById(R.id.rvHistory);
        // Three items are the header row plus the two saved workouts, and the header shows their
        // count, 2.
        until("the list", () -> rv.getAdapter().getItemCount() == 3);
        assertEquals("0:40", durationOf(rv, 1));   // newest first, after the header row
        assertEquals("0:30", durationOf(rv, 2));
        assertEquals("2", ((TextView) rv.getChildAt(0).findViewById(R.id.txvWorkoutValue)).getText().toString());

        // Tapping the newest row opens the summary and makes that record FlowControl's current
        // one, which is checked by its start time.
        rv.getChildAt(1).findViewById(R.id.swipeLayout).performClick();
        Intent summary = shadowOf(app).getNextStartedActivity();
        assertEquals(WorkoutSummaryActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals(second.getStart_time(), FlowControl.getInstance().getActivityRecord().getStart_time());

        // Row 2 is the older 30-second workout, and deleting it must remove it from the server
        // list and from the local table.
        rv.getChildAt(2).findViewById(R.id.btnDelete).performClick();
        until("the delete", () -> serverWorkouts().size() == 1
                && RDBDatabase.instance().activityRecordDAO().getActivityRecords(first.getStart_time()) == null);
        assertTrue(!serverWorkouts().contains(first.getStart_time()));

        ActivityRecord cloudOnly = workout(50);   // done on another phone
        // Uploaded without being saved locally, this workout exists only on the server until a
        // fetch brings it in. Waiting until no fetch is running lets the refresh below start its
        // own fetch.
        FlowControl.getInstance().uploadActivityRecord(cloudOnly);
        until("the upload", () -> serverWorkouts().size() == 2 && !FetchActivityRecordTask.isFetchingRecords());
        View refresh = page.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // A drag from y 10 down to y 900 at one x, sent as down, move and up, is the pull that
        // starts the refresh.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 500, 900, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 500, 900, 0));
        // The adapter reads the list on a database thread and posts the update to the main thread;
        // rows laid out before that post still show the list before the fetch.
        until("the fetched workout", () -> rv.getAdapter().getItemCount() == 3 && "0:50".equals(durationOf(rv, 1)));
        // The fetched workout is now stored locally and listed first, ahead of the 40-second one,
        // and the deleted one does not come back.
        assertTrue(RDBDatabase.instance().activityRecordDAO().getActivityRecords(cloudOnly.getStart_time()) != null);
        assertEquals("0:50", durationOf(rv, 1));
        assertEquals("0:40", durationOf(rv, 2));
    }

    @Test
    public void aFetchWithEveryWorkoutAlreadyStoredAsksNothingAndEndsOnce() {
        // With the one workout both stored and uploaded, the fetch finds nothing new to ask for.
        FlowControl.getInstance().saveAnduploadActivity(workout(30));
        until("the upload", () -> serverWorkouts().size() == 1);
        int[] ends = {0};
        FlowControl.getInstance().fetchActivityRecord(() -> ends[0]++);
        until("the fetch", () -> ends[0] > 0 && !FetchActivityRecordTask.isFetchingRecords());
        serverWorkouts();   // a round trip: a batch sent after all would have its answer by now
        // Idling runs any end call still posted to the main thread, so a second call would be
        // counted before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ends[0]);
    }

    @Test
    public void theMenuPressedInSelectionModeOpensTheDrawerOnceStorageIsGranted() {
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        ((ListView) drawer.findViewById(R.id.left_drawer)).performItemClick(null, 1, 1);   // Training History
        shadowOf(Looper.getMainLooper()).idle();
        View page = drawer.getSupportFragmentManager().findFragmentById(R.id.frame_container).requireView();
        DrawerLayout layout = (DrawerLayout) ((ViewGroup) drawer.findViewById(android.R.id.content)).getChildAt(0);
        // Pressing delete switches the page into selection mode, where the menu button requests a
        // permission instead of opening the drawer.
        page.findViewById(R.id.btnDelete).performClick();   // selection mode
        page.findViewById(R.id.btnMenu).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(drawer).getLastRequestedPermission();
        assertFalse(layout.isDrawerOpen(GravityCompat.START));

        // The grant is recorded on the application and then delivered to the activity with the
        // request's own code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        drawer.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        // 60 frames of 16 ms, about 960 ms, with computeScroll after each one to step the slide,
        // give the drawer time to open fully.
        for (int frame = 0; frame < 60; frame++) {   // the drawer slides in as frames are drawn
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            layout.computeScroll();
        }
        assertTrue(layout.isDrawerOpen(GravityCompat.START));
    }
}
