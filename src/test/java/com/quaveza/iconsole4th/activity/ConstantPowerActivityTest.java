/*
 * Runs a Constant Power workout through WorkoutRun: it sets a 100 W target, lets the console's
 * level settle, pauses and resumes from the control panel, then stops. The test checks the power
 * summary's rows, saves the workout with an effort rating, reopens it in review mode and finally
 * has Home upload it.
 */
package com.quaveza.iconsole4th.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.db.ActivityRecord;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.machine.StandInMachine.Kind;

/**
 * Constant Power (job 20): the level follows a target watt; the power summary saves the workout,
 * and Home uploads it when it shows again.
 */
@RunWith(RobolectricTestRunner.class)
public class ConstantPowerActivityTest {
    @Test
    public void theLevelClimbsToTheTargetWattAndThePowerSummarySavesTheWorkout() throws Exception {
        // With this formula, level 8 gives exactly 60 + 5 × 8 = 100 W.
        try (WorkoutRun run = new WorkoutRun(Kind.CONSOLE)) {   // its watt: 60 + 5 x level
            ConstantPowerActivity screen = run.open(ConstantPowerActivity.class);
            screen.findViewById(R.id.layoutSettingItem2).performClick();
            WorkoutRun.pick("100");
            screen.findViewById(R.id.btnStartTraining).performClick();
            assertEquals("100", ((TextView) screen.findViewById(R.id.txvTargetWatt)).getText().toString());
            WorkoutRun.run(30_000);
            ActivityRecord record = FlowControl.getInstance().getActivityRecord();
            double watt = record.getWatt().get(record.getWatt().size() - 1).getValue();
            // After 30 s, the last watt sample has to be within 25 W of the target.
            assertTrue(watt >= 75 && watt <= 125);

            // A tap on the root opens the control panel dialog, where one button toggles pause and
            // resume.
            screen.findViewById(R.id.layoutRoot).performClick();
            Dialog panel = ShadowDialog.getLatestDialog();
            panel.findViewById(R.id.btnStartWorkout).performClick();   // pause
            WorkoutRun.run(3_000);
            assertFalse(run.machine.isRunning());
            panel.findViewById(R.id.btnStartWorkout).performClick();   // resume
            WorkoutRun.run(10_000);
            assertTrue(run.machine.isRunning());
            panel.findViewById(R.id.btnStopWorkout).performClick();

            // The saved duration must match the machine's own count to within 1 s.
            assertEquals(run.machine.seconds(), record.getDuration(), 1);
            WorkoutPowerSummaryActivity summary = (WorkoutPowerSummaryActivity) run.next();
            Map<String, String> rows = WorkoutRun.rows(summary.findViewById(R.id.listReports));
            assertEquals("100", rows.get("Target power"));
            // About 43 s of run time (30 + 3 + 10), well under a minute, so the Duration row reads
            // 0:ss.
            assertEquals(String.format("0:%02d", record.getDuration()), rows.get("Duration"));
            summary.findViewById(R.id.btnRPE4).performClick();
            summary.findViewById(R.id.ibRight1).performClick();
            // The saved record is handed back so the review screen shows what was stored, with its
            // rating.
            FlowControl.getInstance().setExistedActivity(WorkoutRun.stored(record.getStartTime()));
            // the history opens it again for review, with the effort rated on saving
            WorkoutPowerSummaryActivity review = run.open(WorkoutPowerSummaryActivity.class,
                    new Intent(run.app, WorkoutPowerSummaryActivity.class).putExtra(WorkoutPowerSummaryActivity.REVIEW_MODE, ""));
            assertTrue(review.findViewById(R.id.btnRPE4).isSelected());
            assertFalse(review.findViewById(R.id.btnRPE2).isSelected());
            run.open(DrawerActivity.class);   // Home uploads what is not yet on the server
            // The uploaded duration must equal the saved one.
            assertEquals(record.getDuration().intValue(),
                    WorkoutRun.uploaded(record.getStartTime()).get("duration_in_seconds").getAsInt());
        }
    }
}
