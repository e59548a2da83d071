/*
 * Operations for a step counter, adding a settable sensing rate.
 */
package quaveza.ble4th.operator;

public interface StepCounterOperator extends BaseOperator {
    void setSensingRate(double rate);
}
