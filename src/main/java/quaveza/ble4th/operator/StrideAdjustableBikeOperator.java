/*
 * Operations for a bike whose ride wattage and incline can be set.
 */
package quaveza.ble4th.operator;

public interface StrideAdjustableBikeOperator extends BaseOperator {
    void setRideWatt(int ride);
    void setIncline(int incline);
}
