/*
 * Runs one step-counter workout end to end against a StandInMachine of the step-counter kind,
 * using the shared MachineScreens helper to tap the Home tile, follow each started screen and
 * connect the machine. Simulated time advances in 500 ms ticks, and the training screen's refresh
 * is called by hand after each tick. Stop then leads to the workout summary, whose report texts
 * are checked.
 */
package com.quaveza.iconsole4th.activity.step_counter;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.MachineScreens;
import com.quaveza.iconsole4th.activity.WorkoutSummaryActivity;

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

/** Step-counter training: from Home's tile through its connect and setting screens to the summary. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.quaveza.iconsole4th.util")   // the workout tests' one sandbox
public class StepCounterWorkoutTest {
    /**
     * The lifecycle methods below share this helper: setUpWorkout runs before the test and
     * tearDown after it.
     */
    private final MachineScreens screens = new MachineScreens();

    @Before
    public void setUp() throws Exception { screens.setUpWorkout(); }

    @After
    public void tearDown() { screens.tearDown(); }

    @Test
    public void stepCounterTileConnectsSetsUpAndTrainsToTheSummary() {
        StandInMachine counter = new StandInMachine(Kind.STEP_COUNTER);
        counter.advertise();
        screens.tapHomeTile(R.id.rlStepCounter);
        StepCounterConnectActivity connect = screens.follow(StepCounterConnectActivity.class);
        MachineScreens.connect(connect, counter);
        MachineScreens.next(connect);
        screens.follow(StepCounterSettingActivity.class).findViewById(R.id.btnStart).performClick();
        StepCounterTrainingActivity training = screens.follow(StepCounterTrainingActivity.class);
        for (int i = 0; i < 80; i++) {   // its refresh timer's ticks, in simulated time
            StandInDevice.run(Duration.ofMillis(500));
            // The refresh is called directly rather than left to its timer, so the step count
            // shown matches the simulated time just advanced.
            training.refreshUiTaskRun();
        }
        int steps = Integer.parseInt(((TextView) training.findViewById(R.id.txvStepCount)).getText().toString());
        assertTrue(steps >= 50);   // the stand-in's 1.5 steps a second
        training.findViewById(R.id.btnStop).performClick();
        String summary = MachineScreens.texts(screens.follow(WorkoutSummaryActivity.class).findViewById(R.id.listReports));
        // Only the start of the duration value is matched. The next check expects the step count
        // as a one-decimal distance and calories as steps / 6 by integer division, so 60 steps
        // must appear as |60.0|Calories|kcal|10|.
        assertTrue(summary, summary.contains("Duration||0:3"));
        // the summary has no step-counter report: the steps come in its distance row
        assertTrue(summary, summary.contains("|" + steps + ".0|Calories|kcal|" + steps / 6 + "|"));
    }
}
