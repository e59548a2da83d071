/*
 * Answers to the set commands: speed comes back as a double, incline as a whole number.
 */
package quaveza.ble4th.delegate;

/**
 * Listener of a treadmill whose speed and incline are set directly: the machine's replies to the
 * two set commands.
 */
public interface TreadmillWithSpeedInclineControlDelegate {
    void onSetTreadmillSpeedResponse(double speed);
    void onSetTreadmillInclineResponse(int incline);
}
