package com.quaveza.iconsole4th.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quaveza.iconsole4th.CloudControl;
import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.db.ActivityRecord;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.machine.StandInMachine.Kind;

/** Interval (job 19): intervals set up and run; the summary saves them as a profile that is listed again. */
@RunWith(RobolectricTestRunner.class)
public class IntervalWorkoutActivityTest {
    @Test
    public void intervalsRunHighThenRestAndTheirProfileIsSavedFromTheSummary() throws Exception {
        // The run is closed when the block ends, whether the test passes or fails.
        try (WorkoutRun run = new WorkoutRun(Kind.CONSOLE)) {
            IntervalWorkoutActivity screen = run.open(IntervalWorkoutActivity.class);
            screen.findViewById(R.id.layoutSpeedInCircle).performClick();
            WorkoutRun.pick("1");   // cycle
            ListView settings = screen.findViewById(R.id.lvSettings);
            // Adapter position 1 is the row holding the two interval times; getView with a null
            // convertView builds that row directly, and clicks on its values still open the
            // pickers that WorkoutRun.pick answers.
            View times = settings.getAdapter().getView(1, null, settings);
            times.findViewById(R.id.txvValue1).performClick();
            WorkoutRun.pick("0 m", "20 s");
            times.findViewById(R.id.txvValue2).performClick();
            WorkoutRun.pick("0 m", "20 s");
            TextView stage = screen.findViewById(R.id.txvStage), timer = screen.findViewById(R.id.txvTimer);
            // One cycle of 20 s high plus 20 s rest gives 40 s, shown as 0:40 before the start.
            assertEquals("0:40", timer.getText().toString());

            screen.findViewById(R.id.btnGo).performClick();
            // Eight seconds in is still inside the 20 s high phase.
            WorkoutRun.run(8_000);
            assertEquals("High intensity 1/1", stage.getText().toString());
            // Tapping the root opens the control panel, whose start button toggles between pause
            // and resume.
            screen.findViewById(R.id.layoutRoot).performClick();
            Dialog panel = ShadowDialog.getLatestDialog();
            panel.findViewById(R.id.btnStartWorkout).performClick();   // pause
            WorkoutRun.run(3_000);
            String pausedAt = timer.getText().toString();
            // Three more seconds with the timer and the machine both still prove the pause holds,
            // rather than only that a tick was missed.
            WorkoutRun.run(3_000);
            assertFalse(run.machine.isRunning());
            assertEquals(pausedAt, timer.getText().toString());
            panel.findViewById(R.id.btnStartWorkout).performClick();   // resume
            // About 8 s ran before the pause, so 20 s more takes the active time to about 28 s,
            // past the 20 s high phase and into rest.
            WorkoutRun.run(20_000);
            assertEquals("Rest 1/1", stage.getText().toString());
            // Another 20 s passes the 40 s total, so the workout ends and its screen finishes.
            WorkoutRun.run(20_000);
            assertTrue(screen.isFinishing());

            // The record is taken now, while FlowControl holds it, so its duration can be compared
            // with the uploaded copy later.
            ActivityRecord record = FlowControl.getInstance().getActivityRecord();
            WorkoutSummaryActivity summary = (WorkoutSummaryActivity) run.next();
            Map<String, String> rows = WorkoutRun.rows(summary.findViewById(R.id.listReports));
            assertEquals("Interval", rows.get("Training mode"));
            assertEquals("1", rows.get("Cycles"));
            assertEquals("0:20", rows.get("Rest time"));
            summary.findViewById(R.id.btnSaveIntervalProflie).performClick();
            // Saving the profile first asks for a name in an AlertDialog with a text field.
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) ask.findViewById(R.id.edittext)).setText("Twenty-twenty");
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TextView saved = summary.findViewById(R.id.txvIntervalProflie);
            // The profile save goes to the cloud asynchronously; the label shows the name only
            // once it has been saved.
            WorkoutRun.until(() -> saved.getText().toString().equals("Twenty-twenty"));
            summary.findViewById(R.id.ibRight1).performClick();
            // The server's copy, looked up by the record's start time, must carry the same
            // duration as the local record.
            assertEquals(record.getDuration().intValue(),
                    WorkoutRun.uploaded(record.getStartTime()).get("duration_in_seconds").getAsInt());

            IntervalProfileListActivity list = run.open(IntervalProfileListActivity.class);
            RecyclerView profiles = list.findViewById(R.id.recyclerView);
            // The list fills from the cloud asynchronously, so the test waits for the single saved
            // profile.
            WorkoutRun.until(() -> profiles.getAdapter().getItemCount() == 1);
            // A RecyclerView creates child views only during layout; without measure and layout,
            // getChildAt(0) would have no view to read.
            profiles.measure(0, 0);
            profiles.layout(0, 0, 480, 800);
            assertEquals("Twenty-twenty", ((TextView) profiles.getChildAt(0).findViewById(R.id.txv1)).getText().toString());
        }
    }

    @Test
    public void aProfileMadeOnARowerIsSavedForTheRower() throws Exception {
        try (WorkoutRun run = new WorkoutRun(Kind.ROWER)) {   // meter id 0xE6
            IntervalProfileSettingActivity screen = run.open(IntervalProfileSettingActivity.class);
            ((TextView) screen.findViewById(R.id.txvStage)).setText("Rows");
            screen.findViewById(R.id.btnSave).performClick();
            // The save is asynchronous, so the test polls the cloud until one profile exists.
            WorkoutRun.until(() -> profiles().size() == 1);
            JsonObject saved = profiles().get(0).getAsJsonObject();
            assertEquals("rower", saved.get("equipment").getAsString());
        }
    }

    @Test
    public void aNewProfileSavedOnTheWayToTheWorkoutGoesOnToIt() throws Exception {
        try (WorkoutRun run = new WorkoutRun(Kind.CONSOLE)) {
            // EXTRA_NEXT_ACTIVITY names the screen to start once the profile is saved.
            Intent edit = new Intent(run.app, IntervalProfileSettingActivity.class)
                    .putExtra("EXTRA_NEXT_ACTIVITY", IntervalWorkoutActivity.class.getName());
            IntervalProfileSettingActivity screen = run.open(IntervalProfileSettingActivity.class, edit);
            ((TextView) screen.findViewById(R.id.txvStage)).setText("On the way");
            screen.findViewById(R.id.btnSave).performClick();
            // The screen finishes straight after the click; the cloud copy is only awaited
            // afterwards, so going on does not wait for the server.
            assertTrue(screen.isFinishing());
            IntervalWorkoutActivity workout = (IntervalWorkoutActivity) run.next();
            assertEquals("On the way", ((TextView) workout.findViewById(R.id.txvStage)).getText().toString());
            WorkoutRun.until(() -> profiles().size() == 1);
        }
    }

    @Test
    public void aProfileTheCloudCannotSaveKeepsItsScreenOpen() throws Exception {
        try (WorkoutRun run = new WorkoutRun(Kind.CONSOLE)) {
            IntervalProfileSettingActivity screen = run.open(IntervalProfileSettingActivity.class);
            ((TextView) screen.findViewById(R.id.txvStage)).setText("Offline");
            // With the server stopped, the save request cannot succeed.
            run.server.stop();
            screen.findViewById(R.id.btnSave).performClick();
            // The shown dialog is how the failure is reported to the user.
            WorkoutRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            assertFalse(screen.isFinishing());
            // The screen stays open with its save button enabled, so the user can try again.
            assertTrue(screen.findViewById(R.id.btnSave).isEnabled());
        }
    }

    private static JsonArray profiles() {
        try {
            // WorkoutRun.call waits for the callback's answer; an interrupt is turned into an
            // AssertionError, so the lambdas that call this method need not declare it.
            return WorkoutRun.call(CloudControl::getIntervalProfileList).getAsJsonObject().getAsJsonArray("interval_list");
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
