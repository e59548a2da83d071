/*
 * Follows a Quick Start workout on a console bike through a level change, a pause and a stop, then
 * checks its summary and what the summary uploads. The workout screen, its control panel dialog
 * and the summary all read the one ActivityRecord. Distance on the screen is read as text and
 * compared across the pause. The self rating and comment entered in the summary travel to the
 * server with the workout.
 */
package com.quaveza.iconsole4th.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.db.ActivityRecord;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.machine.StandInMachine.Kind;

/** Quick Start (job 17) and its summary (job 30): a free workout on a bike, saved and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class QuickStartActivityTest {
    @Test
    public void quickStartFollowsTheBikeThroughPauseAndItsSummarySavesAndUploads() throws Exception {
        // Speed is set before the screen opens, so distance grows from the first second.
        try (WorkoutRun run = new WorkoutRun(Kind.CONSOLE)) {
            run.machine.speedKmh = 36;
            QuickStartActivity screen = run.open(QuickStartActivity.class);
            TextView distance = screen.findViewById(R.id.txvTotalDistance);
            WorkoutRun.run(15_000);
            assertTrue(run.machine.isRunning());
            // At 36 km/h, 15 s covers 0.15 km, so the distance shown passes 0.1.
            assertTrue(Double.parseDouble(distance.getText().toString()) >= 0.1);

            screen.findViewById(R.id.layoutRoot).performClick();
            Dialog panel = ShadowDialog.getLatestDialog();
            panel.findViewById(R.id.btnLevelUp).performClick();
            WorkoutRun.run(2_000);
            // Two seconds let the level step reach the machine and come back to the screen.
            assertEquals("2", ((TextView) screen.findViewById(R.id.txvLevel)).getText().toString());

            panel.findViewById(R.id.btnStartWorkout).performClick();   // pause
            WorkoutRun.run(2_000);
            // Distance is read 2 s into the pause, after the machine has stopped.
            String pausedAt = distance.getText().toString();
            WorkoutRun.run(5_000);
            assertFalse(run.machine.isRunning());
            // Five more paused seconds leave the distance as it was.
            assertEquals(pausedAt, distance.getText().toString());

            panel.findViewById(R.id.btnStartWorkout).performClick();   // resume
            WorkoutRun.run(20_000);
            // Twenty seconds after resuming, the distance has grown past the paused value.
            assertTrue(Double.parseDouble(distance.getText().toString()) > Double.parseDouble(pausedAt));
            panel.findViewById(R.id.btnStopWorkout).performClick();

            ActivityRecord record = FlowControl.getInstance().getActivityRecord();
            // The duration follows the machine's count of seconds, within one second.
            assertEquals(run.machine.seconds(), record.getDuration(), 1);
            WorkoutSummaryActivity summary = (WorkoutSummaryActivity) run.next();
            Map<String, String> rows = WorkoutRun.rows(summary.findViewById(R.id.listReports));
            assertEquals("Quick Start", rows.get("Training mode"));
            // About 44 s of simulated time pass in all (15 + 2 + 2 + 5 + 20), so "0:ss" holds.
            assertEquals(String.format("0:%02d", record.getDuration()), rows.get("Duration"));
            // The summary shows the same distance text the workout screen showed last.
            assertEquals(distance.getText().toString(), rows.get("Distance"));

            summary.findViewById(R.id.btnRPE4).performClick();
            ((EditText) summary.findViewById(R.id.etComment)).setText("easy spin");
            // The rating and comment are set before the save button, so they go into the upload.
            summary.findViewById(R.id.ibRight1).performClick();
            JsonObject uploaded = WorkoutRun.uploaded(record.getStartTime());
            assertEquals(record.getDuration().intValue(), uploaded.get("duration_in_seconds").getAsInt());
            // The 0.005 km tolerance allows for the rounding of the distance shown.
            assertEquals(Double.parseDouble(rows.get("Distance")), uploaded.get("distance_in_km").getAsDouble(), 0.005);
            // The fourth RPE button is uploaded as a self rating of 4.
            assertEquals(4, uploaded.get("self_rating").getAsInt());
            assertEquals("easy spin", uploaded.get("user_comment").getAsString());
        }
    }
}
