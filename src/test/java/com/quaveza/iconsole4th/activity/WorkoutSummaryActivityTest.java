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

/** A treadmill workout's summary, as the history opens it. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutSummaryActivityTest {
    @Test
    public void averagePaceIsMinutesAndSecondsPerKilometre() {
        ActivityRecord record = FlowControl.getInstance().newActivity().getActivityRecord();
        record.setMachine(0xD2);   // a treadmill
        record.setDuration(1800);
        record.setTotal_distance(5.0);
        WorkoutSummaryActivity summary = Robolectric.buildActivity(WorkoutSummaryActivity.class,
                new Intent().putExtra("REVIEW_MODE", "")).setup().get();
        assertEquals("6:00", WorkoutRun.rows(summary.findViewById(R.id.listReports)).get(summary.getString(R.string.strAvgPace)));
    }

    @Test
    public void aSteppersDistanceIsShownInMetres() {
        ActivityRecord record = FlowControl.getInstance().newActivity().getActivityRecord();
        record.setMachine(0xDC);   // a stepper
        record.setDuration(600);
        record.setTotal_distance(0.35);
        WorkoutSummaryActivity summary = Robolectric.buildActivity(WorkoutSummaryActivity.class,
                new Intent().putExtra("REVIEW_MODE", "")).setup().get();
        assertEquals("350", WorkoutRun.rows(summary.findViewById(R.id.listReports)).get(summary.getString(R.string.strDistance)));
    }
}
