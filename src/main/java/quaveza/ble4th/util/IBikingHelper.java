/*
 * Simulates a bike workout from cadence samples using static, process-wide state. start, pause and
 * clear move a three-way state and mirror it into the WorkoutStatus singleton, while tick(rpm)
 * integrates speed, calories and distance only while running. Elapsed time comes from wall-clock
 * timestamps and is banked into prevDuration on each pause.
 */
package quaveza.ble4th.util;

import android.util.Log;

import quaveza.ble4th.WorkoutStatus;

public class IBikingHelper {
    private static int rpmLatest = -1;
    private static double distance, calories, speed;
    /**
     * Seconds assumed between tick calls; it scales each calorie and distance increment, so a
     * value unlike the real interval skews the totals.
     */
    private static double tick = 0.5;
    private static long prevDuration, startTimestamp;
    // 0: stopped, 1: started, 2: paused
    private static int state;

    public static void clear() {
        state = 0;
        WorkoutStatus.getInstance().setWorkoutState(state);
        prevDuration = 0;
        startTimestamp = 0;
        rpmLatest = 0;
        distance = 0.0;
        calories = 0;
        speed = 0.0;
        tick = 0.5;
    }

    public static void tick(int rpm) {
        Log.d(IBikingHelper.class.getName(), "Tick");

        if (state != 1) return;

        rpmLatest = rpm;
        // With wheel diameter 26 and rpm 60, speed is about 7.465; calories grow by
        // 7.465×0.38×0.5/60 ≈ 0.0236 and distance by 7.465×0.5/3600 ≈ 0.00104 per half-second
        // tick.
        speed = 2.54 * WorkoutStatus.getInstance().getWheelDiameter() *
                3.14 * 60 * rpmLatest / 100000;
        calories += speed * 0.38 * tick / 60.0;
        distance += 2.54 * WorkoutStatus.getInstance().getWheelDiameter() * 3.14 *
                rpmLatest * tick / 60 / 100000;
    }

    public static void start() {
        state = 1;
        WorkoutStatus.getInstance().setWorkoutState(state);
        startTimestamp = System.currentTimeMillis();
        rpmLatest = 0;
    }

    public static void pause() {
        boolean running = state == 1;
        state = 2;
        WorkoutStatus.getInstance().setWorkoutState(state);
        // Time is banked only when leaving the running state, so a second pause in a row adds
        // nothing.
        if (running)
            prevDuration += (System.currentTimeMillis()-startTimestamp);
    }

    public static int getTime() {
        if(state == 2)
            return (int) (prevDuration / 1000); //second

        if(state == 1)
            return (int)(prevDuration+System.currentTimeMillis()-startTimestamp) / 1000; //second

        return 0;
    }

    public static void setTick(double tick) {
        IBikingHelper.tick = tick;
    }

    public static double getCalories() {
        return calories;
    }

    public static double getDistance() {
        return distance;
    }

    public static double getSpeed() {
        if (state != 1)
            return 0.0;
        else
            return speed;
    }

    public static int getRPM() {
        if (state != 1)
            return 0;
        else
            return rpmLatest;
    }
}
