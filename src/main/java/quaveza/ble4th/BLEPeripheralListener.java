/*
 * Defines the callbacks a peripheral uses to report connection, control and workout events. Every
 * method has an empty default body, so an implementer overrides only the events it handles. The
 * methods fall into lifecycle notices, unprompted state changes, replies to set and get requests,
 * and workout status reports whose fields differ by equipment type.
 */
package quaveza.ble4th;

public interface BLEPeripheralListener {


    default void peripheralDisconnected() {
    }
    default void peripheralInitialized() {
    }
    default void onErrorOccur(int errorCode) {
    }
    
    default void controlStateChanged(int state) {
    }
    default void resistanceLevelChanged(int level) {
    }

    default void onWaitForStart() {
    }
    default void onAckResponse() {
    }
    default void onSetControlStateResponse(int state) {
    }
    default void onSetProgramResponsed() {
    }
    default void onSetResistanceLevelResponse(int state) {
    }
    default void onSetInclineLevelResponse(int state) {
    }
    default void onGetWorkoutControlStatusResponse(int state) {
    }
    /**
     * Calories, distance and speed arrive as doubles here, while the rower variant takes integer
     * calories and the roller wheel variant takes integer speed and rpm.
     */
    default void onGetWorkoutStatusResponse(int heartRate, double calories, int time, double distance,
                                            double speed, int watt, double rpm, int level, int mets) {
    }
    default void onGetRowerWorkoutStatusResponse(int heartRate, int calories, int time, double distance,
                                                  double speed, int watt, double rpm, int level, int mets, int strokes) {
    }
    default void onGetRollerWheelWorkoutStatusResponse(int heartRate, int calories, int time, double distance,
                                                  int speed, int watt, int rpm, int level, int mets) {
    }
    /**
     * The field order differs from the other status callbacks, with steps and floors first and
     * heart rate near the end.
     */
    default void onGetStairClimberWorkoutStatusResponse(int steps, int floors, int time, int cal,
                                                  int mets, int pace, int hr, int climbRate, int programmeId) {
    }
    default void onGetResistanceLevelResponse(int state) {
    }
    default void onGetMaxResistanceLevelResponse(int state) {
    }
    default void onGetDiameterResponse(double state, boolean isMetric) {
    }
    default void onGetStepCountNotify(int stepCount) {
    }
    default void onGetTreadmillWarmUpState(int state, int timeLeft) {
    }

    /**
     * Both timeSecs and time_secs are passed, so implementers must not assume they are the same
     * value.
     */
    default void workoutStateChanged(int type, int step, int timeSecs, int distance, int time_secs) {
    }
    /**
     * The two ski overloads are chosen by argument types at the call site, so a call shaped (int,
     * double, int, int, int) selects the shorter one.
     */
    default void skiWorkoutStateChanged(int type, int timeSecs, int heartRate, double calories, int speed, int mets) {
    }
    default void skiWorkoutStateChanged(int type, double calories, int timeSecs, int heartRate, int speed) {
    }
}
