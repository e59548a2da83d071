/*
 * Holds one reading, set in the constructor and afterwards only read.
 */
package quaveza.ble4th.events;

/**
 * Posted with each heart rate (bpm) that a heart-rate strap notifies.
 */
public class HrmUpdateHrEvent {
    int heartRate;
    public HrmUpdateHrEvent(int heartRate) {
        this.heartRate = heartRate;
    }
    public int getHeartRate() {
        return heartRate;
    }
}
