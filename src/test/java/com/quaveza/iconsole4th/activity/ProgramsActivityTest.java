/*
 * Runs a preset program for one minute on a console bike, from the settings screen through the
 * program screen to its summary and upload. The settings screen chooses the program and the time,
 * and its start opens ProgramsActivity, which WorkoutRun follows. The level shown is sampled twice
 * to show that the program changes it. The workout then ends by itself when the time runs out, not
 * through the stop button.
 */
package com.quaveza.iconsole4th.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

/** Programs (job 18): a preset program picked and timed, run to its end, summarised and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class ProgramsActivityTest {
    @Test
    public void aPresetProgramDrivesTheLevelsUntilItsTimeIsUp() throws Exception {
        try (WorkoutRun run = new WorkoutRun(Kind.CONSOLE)) {
            ProgramsSettingActivity setting = run.open(ProgramsSettingActivity.class);
            RecyclerView programs = setting.findViewById(R.id.rvPrograms);
            // The fourth piece on the first row of the program list is the one the test picks.
            programs.getChildAt(0).findViewById(R.id.piece4).performClick();   // "Strength"
            setting.findViewById(R.id.layout1).performClick();
            // One minute keeps the run short; the time is picked before start, so the program
            // screen is given it.
            WorkoutRun.pick("1");   // minute
            setting.findViewById(R.id.btnStart).performClick();

            ProgramsActivity screen = (ProgramsActivity) run.next();
            TextView level = screen.findViewById(R.id.txvLevelValue);
            WorkoutRun.run(5_000);
            // The level at 5 s is the starting point the climb is measured from.
            int early = Integer.parseInt(level.getText().toString());
            WorkoutRun.run(20_000);   // the program's climb
            int later = Integer.parseInt(level.getText().toString());
            // At 25 s the program has moved the level up to at least 6, and higher than at 5 s.
            assertTrue(later >= 6 && later > early);

            screen.findViewById(R.id.layoutRoot).performClick();
            Dialog panel = ShadowDialog.getLatestDialog();
            panel.findViewById(R.id.btnStartWorkout).performClick();   // pause
            // Five paused seconds must not end the workout, so its time does not run while paused.
            WorkoutRun.run(5_000);
            assertFalse(run.machine.isRunning());
            assertFalse(screen.isFinishing());
            panel.findViewById(R.id.btnStartWorkout).performClick();   // resume
            WorkoutRun.run(40_000);
            // Active time comes to 5 + 20 + 40 = 65 s, past the 60 s picked, so the screen has
            // closed by itself.
            assertTrue(screen.isFinishing());

            ActivityRecord record = FlowControl.getInstance().getActivityRecord();
            // The five paused seconds are not counted, so the duration is the minute picked, give
            // or take a second.
            assertEquals(60, record.getDuration(), 1);
            WorkoutSummaryActivity summary = (WorkoutSummaryActivity) run.next();
            Map<String, String> rows = WorkoutRun.rows(summary.findViewById(R.id.listReports));
            assertEquals("Programs", rows.get("Training mode"));
            // Minutes and seconds come from the duration; for 60 s this gives "1:00".
            assertEquals(String.format("%d:%02d", record.getDuration() / 60, record.getDuration() % 60), rows.get("Duration"));
            summary.findViewById(R.id.ibRight1).performClick();
            JsonObject uploaded = WorkoutRun.uploaded(record.getStartTime());
            // The upload is found by the record's start time and holds the same duration.
            assertEquals(record.getDuration().intValue(), uploaded.get("duration_in_seconds").getAsInt());
        }
    }
}
