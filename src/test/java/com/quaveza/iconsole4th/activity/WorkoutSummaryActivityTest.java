/*
 * Builds a WorkoutSummaryActivity in review mode over a newly created activity record whose
 * machine, duration and distance are set. It then reads one row of the summary list by its title,
 * to check how pace and distance are shown.
 */
package com.quaveza.iconsole4th.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.db.ActivityRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A workout's summary, as the history opens it. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutSummaryActivityTest {
    /** The summary's row titled by titleRes, for a record of the given machine, duration and distance. */
    private static String row(int machine, int seconds, double km, int titleRes) {
        // The summary opens from the record of the current activity, so the fields are set on the
        // record returned by newActivity() before the screen is built.
        ActivityRecord record = FlowControl.getInstance().newActivity().getActivityRecord();
        record.setMachine(machine);
        record.setDuration(seconds);
        record.setTotal_distance(km);
        WorkoutSummaryActivity summary = Robolectric.buildActivity(WorkoutSummaryActivity.class,
                new Intent().putExtra("REVIEW_MODE", "")).setup().get();
        return WorkoutRun.rows(summary.findViewById(R.id.listReports)).get(summary.getString(titleRes));
    }

    @Test
    public void averagePaceIsMinutesAndSecondsPerKilometre() {
        // 1800 s over 5.0 km is 360 s per km, which is shown as 6 minutes 0 seconds.
        assertEquals("6:00", row(0xD2, 1800, 5.0, R.string.strAvgPace));   // a treadmill
    }

    @Test
    public void aSteppersDistanceIsShownInMetres() {
        // 0.35 km is shown as 350 metres.
        assertEquals("350", row(0xDC, 600, 0.35, R.string.strDistance));   // a stepper
    }
}
