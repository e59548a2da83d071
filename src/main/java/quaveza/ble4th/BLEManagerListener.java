package quaveza.ble4th;

/**
 * Listener interface for BLE Manager events.
 * 
 * All methods have default implementations, so implementers only need
 * to override the methods they actually care about.
 * 
 * @see BLEPeripheral
 */
public interface BLEManagerListener {
	/**
	 * Callbacks run on the main looper. A RuntimeException thrown here unregisters the listener
	 * unless it is a SecurityException. Listeners are held weakly, so the caller must keep its own
	 * reference.
	 */
	@Deprecated
	default void bleDidDiscoverPeripheral(BLEPeripheral peripheral) {}
	@Deprecated
	default void bleDidConnectPeripheral(BLEPeripheral peripheral) {}
	@Deprecated
	default void bleDidDisconnectPeripheral(BLEPeripheral peripheral) {}

	@Deprecated
	default void bleOnPeripheralConnecting(BLEPeripheral peripheral) {}
	@Deprecated
	default void bleOnPeripheralConnected(BLEPeripheral peripheral) {}
	@Deprecated
	default void bleOnPeripheralFailedToConnect(BLEPeripheral peripheral) {}
	@Deprecated
	default void bleOnPeripheralDisconnecting(BLEPeripheral peripheral) {}
	@Deprecated
	default void bleOnPeripheralDisconnected(BLEPeripheral peripheral) {}
	@Deprecated
	default void bleOnPeripheralReady(BLEPeripheral peripheral) {}
	@Deprecated
	default void bleOnScanFailed(int errorCode) {}
}
