/*
 * The code is set once in the constructor and afterwards only read.
 */
package quaveza.ble4th.events;

/**
 * Posted when a scan fails, with the scanner's error code.
 */
public class BleOnScanFailed {
    int errorCode;
    public BleOnScanFailed(int errorCode) {
        this.errorCode = errorCode;
    }
    public int getErrorCode() {
        return errorCode;
    }
}
