/*
 * Every command returns void, so any reply from the machine reaches the caller some other way than
 * a return value.
 */
package quaveza.ble4th.operator;

/**
 * The commands every machine takes: ack, limits, workout mode, control state and status.
 */
public interface BaseOperator {
    void ack();
    void getLimits();
    void setWorkoutMode(int mode);
    void setWorkoutControlState(int state);
    void startWorkout();
    void pauseWorkout();
    void stopWorkout();
    void totalReset();
    void getWokroutStatus();
}
