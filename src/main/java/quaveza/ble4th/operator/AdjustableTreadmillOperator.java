/*
 * Operations for a treadmill whose speed and incline can be set.
 */
package quaveza.ble4th.operator;

public interface AdjustableTreadmillOperator extends BaseOperator {
    void setSpeed(double speed);
    void setIncline(int incline);
}
