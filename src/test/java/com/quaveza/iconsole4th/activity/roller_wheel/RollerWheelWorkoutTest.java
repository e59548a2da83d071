package com.quaveza.iconsole4th.activity.roller_wheel;

import static org.junit.Assert.assertTrue;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.MachineScreens;
import com.quaveza.iconsole4th.activity.QuickStartActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.machine.StandInDevice;
import stubs.machine.StandInMachine;
import stubs.machine.StandInMachine.Kind;

/** The roller wheel's quick start: from the connect screen through its tutorial to the summary. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.quaveza.iconsole4th.util")   // the workout tests' one sandbox
public class RollerWheelWorkoutTest {
    private final MachineScreens screens = new MachineScreens();

    @Before
    public void setUp() throws Exception { screens.setUpWorkout(); }

    @After
    public void tearDown() { screens.tearDown(); }

    @Test
    public void quickStartOnARollerWheelRunsThroughItsTutorialToItsSummary() {
        StandInMachine wheel = new StandInMachine(Kind.ROLLER_WHEEL);
        wheel.advertise();
        screens.connectThenNext(wheel, QuickStartActivity.class.getName());
        // On this path the tutorial opens before the workout, and cancelling it leads to the
        // quick-start screen that follow expects.
        screens.follow(RWTutorialActivity.class).findViewById(R.id.ibCancel).performClick();
        RWQuickStartActivity workout = screens.follow(RWQuickStartActivity.class);
        StandInDevice.run(Duration.ofSeconds(40));
        String summary = screens.stopToSummary(workout);
        assertTrue(summary, summary.contains("Ab Roller Wheel|Training mode||Quick Start|"));
        // After 40 s of simulated time, less the start-up, the shown duration must fall between
        // 0:30 and 0:39.
        assertTrue(summary, summary.contains("Duration||0:3"));
        // the stand-in's counter (120 reps) and 60 reps a minute
        assertTrue(summary, summary.contains("Reps||120|Avg. RPM||60|"));
    }
}
