package com.quaveza.iconsole4th.activity.lateral;

import static org.junit.Assert.assertTrue;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.MachineScreens;
import com.quaveza.iconsole4th.activity.IntervalWorkoutActivity;
import com.quaveza.iconsole4th.activity.QuickStartActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import quaveza.ble4th.WorkoutStatus;
import stubs.machine.StandInDevice;
import stubs.machine.StandInMachine;
import stubs.machine.StandInMachine.Kind;

/** Workouts on the lateral trainer: from the connect screen to the summary. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.quaveza.iconsole4th.util")   // ManualBikeHelper's clock: simulated time
public class LateralWorkoutTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own MachineScreens.
     */
    private final MachineScreens screens = new MachineScreens();

    @Before
    public void setUp() throws Exception { screens.setUpWorkout(); }

    @After
    public void tearDown() { screens.tearDown(); }

    @Test
    public void quickStartOnALateralTrainerRunsToItsSummary() {
        StandInMachine lateral = new StandInMachine(Kind.LATERAL);
        lateral.advertise();
        // The test asks for the generic quick start, yet follow expects LMQuickStartActivity, so a
        // lateral machine is routed to its own screen.
        screens.connectThenNext(lateral, QuickStartActivity.class.getName());
        LMQuickStartActivity workout = screens.follow(LMQuickStartActivity.class);
        StandInDevice.run(Duration.ofSeconds(40));
        String summary = screens.stopToSummary(workout);
        assertTrue(summary, summary.contains("Lateral Trainer|Training mode||Quick Start|"));
        // The match is a prefix, so any duration from 0:30 to 0:39 passes; the summary may count a
        // few seconds fewer than the 40 s run.
        assertTrue(summary, summary.contains("Duration||0:3"));
        assertTrue(summary, summary.contains("Avg. RPM||24|"));   // the stand-in's 24 strokes a minute
        assertTrue(WorkoutStatus.getInstance().getStrokeInWard() > 0);   // its strokes are all inward
    }

    @Test
    public void intervalOnALateralTrainerRunsFromItsSetupToItsSummary() {
        StandInMachine lateral = new StandInMachine(Kind.LATERAL);
        lateral.advertise();
        // The interval flow on this machine goes first through its setup screen, where Go is
        // pressed with the values left as they are.
        screens.connectThenNext(lateral, IntervalWorkoutActivity.class.getName());
        screens.follow(LMIntervalSetupActivity.class).findViewById(R.id.btnGo).performClick();
        LMIntervalWorkoutActivity workout = screens.follow(LMIntervalWorkoutActivity.class);
        StandInDevice.run(Duration.ofSeconds(40));
        String summary = screens.stopToSummary(workout);
        assertTrue(summary, summary.contains("Lateral Trainer|Training mode||Interval|"));
        assertTrue(summary, summary.contains("Duration||0:3"));
        assertTrue(summary, summary.contains("Avg. RPM||24|"));
        // This is the setup screen's high-intensity cadence target, left unchanged by the test.
        assertTrue(summary, summary.contains("High intensity target cadence||80|"));
    }
}
