/*
 * Keeps a single manager that scans for BLE peripherals, wraps each named scan result in a
 * BLEPeripheral keyed by address, and tracks one equipment peripheral and one heart-rate belt
 * peripheral through their connection life. Scan results flow from mScanCallback into
 * createPeripheral, and connection events from mConnectionObserver are matched by address in
 * mPeripherals. Each event then goes two ways: to weakly held BLEManagerListener objects, each
 * call posted separately to the shared handler, and to a private EventBus. initialize must run
 * with a context before a scan delivers a named device, or createPeripheral throws. The static
 * handler is created lazily by post and torn down by cleanup, after which the next post builds a
 * new one.
 */
package quaveza.ble4th;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.ParcelUuid;

import appdevice.adble.utility.ADLog;

import quaveza.ble4th.events.BleDidDiscoverPeripheral;
import quaveza.ble4th.events.BleOnPeripheralConnected;
import quaveza.ble4th.events.BleOnPeripheralConnecting;
import quaveza.ble4th.events.BleOnPeripheralDisconnected;
import quaveza.ble4th.events.BleOnPeripheralDisconnecting;
import quaveza.ble4th.events.BleOnPeripheralFailedToConnect;
import quaveza.ble4th.events.BleOnPeripheralReady;
import quaveza.ble4th.events.BleOnScanFailed;
import quaveza.ble4th.util.SharedHandlerThread;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import no.nordicsemi.android.ble.observer.ConnectionObserver;
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

import org.greenrobot.eventbus.EventBus;

public class BLEManager {
	// Constants
	private static String TAG = "BLEManager";
	private static final String BLE_DEVICE_UUID = "0bf669f0-45f2-11e7-9598-0800200c9a66";
	/**
	 * Used by the no-argument scanPeripherals; a value of zero or less passed to the other
	 * overload disables the auto-stop.
	 */
	private static final long DEFAULT_SCAN_TIMEOUT_MS = 30000; // 30 seconds default timeout
	
	/**
	 * Pending task that calls stopScanPeripherals when a scan times out; replaced by each scan and
	 * cleared by stopScanPeripherals so it can be removed from shared_handler.
	 */
	private Runnable mAutoStopScanRunnable = null;
	/**
	 * Listeners are held weakly, so a listener that nothing else references is dropped the next
	 * time getValidListeners or unregisterListener sweeps the list; copy-on-write lets callbacks
	 * iterate while listeners are added or removed.
	 */
	private CopyOnWriteArrayList<WeakReference<BLEManagerListener>> mListeners = null;
	/**
	 * Second delivery path for every event; built to rethrow subscriber exceptions, so a failing
	 * subscriber's exception surfaces from the post call inside the scan or connection callback.
	 */
	EventBus mBLEManagerEventBus = null;
	
	/**
	 * Equipment peripheral being connected or connected; set only by connectPeripheral and cleared
	 * by cancelPeripheralConnection, connection failure or disconnection.
	 */
	private BLEPeripheral mPeripheral = null;
	private BLEPeripheral mHrBeltPeripheral = null;
	private Context mContext;
	private boolean mToScan;
	private boolean mInitialized = false;
	
	/**
	 * Volatile so the double-checked locking in getInstance never hands out a partly built
	 * instance.
	 */
	private static volatile BLEManager mInstance;
	private static Handler shared_handler;

	/**
	 * Posts the Runnable to the shared Handler associated with the main looper (main thread).  <br>
	 * Use this method as a proxy for new Handler().post(runnable) if the Handler isn't created
	 * on a background thread...  <br><br>
	 * For example, if you need to add a runnable to be processed asynchronously on the main
	 * thread from a non-main background thread.
	 * @param r the Runnable that will be executed.
	 */
	public static void post( Runnable r ) {
		// Creation is guarded by the class lock so two threads calling post at once share one
		// handler; posting itself happens outside the lock.
		synchronized( BLEManager.class ) {
			if( shared_handler == null ) {
				shared_handler = SharedHandlerThread.createMainLooperHandler();
			}
		}
		shared_handler.post( r );
	}

	public static void cleanup() {
		// Removes every pending task, including a scheduled auto-stop, and drops the handler; the
		// next post call creates a fresh one.
		synchronized( BLEManager.class ) {
			// Clean up Handler
			if( shared_handler != null ) {
				shared_handler.removeCallbacksAndMessages( null );
				shared_handler = null;
			}

			// Shut down the SharedHandlerThread
			SharedHandlerThread.shutdown();
		}
	}

	/**
	 * Returns a snapshot of live listeners and removes entries whose referents were collected, so
	 * callers notify a stable list even if listeners change during delivery.
	 */
	private List<BLEManagerListener> getValidListeners() {
		List<BLEManagerListener> validListeners = new ArrayList<>();
		List<WeakReference<BLEManagerListener>> deadReferences = new ArrayList<>();
		
		// Iterate and clean up dead references in one pass
		for (WeakReference<BLEManagerListener> ref : mListeners) {
			BLEManagerListener listener = ref.get();
			if (listener != null) {
				validListeners.add(listener);
			} else {
				deadReferences.add(ref);
			}
		}
		
		// Clean up dead references if any found
		if (!deadReferences.isEmpty()) {
			mListeners.removeAll(deadReferences);
		}
		
		return validListeners;
	}

	/**
	 * Drops every listener and replaces the EventBus with a new one, which leaves behind all
	 * subscribers registered through registerEventBus; they must register again.
	 */
	public void cleanupListeners() {
		synchronized (this) {
			if(mListeners != null){
				mListeners.clear();
			}
			if(mBLEManagerEventBus != null){
				mBLEManagerEventBus = EventBus.builder().throwSubscriberException(true).build();
			}
		}
	}

	/**
	 * Cleans up peripheral resources when connection fails
	 * @param peripheral The peripheral to cleanup
	 * @param device The bluetooth device
	 */
	private void cleanupPeripheralOnFailure(BLEPeripheral peripheral, BluetoothDevice device) {
		if (peripheral == null) return;
		
		// Runs before listeners hear of the failure, and any exception from cleanup or disconnect
		// is logged rather than thrown, so notification still proceeds.
		try {
			// Cleanup peripheral resources
			peripheral.cleanup();
			
			// Clear the matching peripheral reference
			if (mPeripheral != null && mPeripheral.equals(peripheral)) {
				// Only one reference is cleared, matched with equals, so a peripheral that is
				// neither current one is cleaned up without touching either field.
				mPeripheral = null;
			} else if (mHrBeltPeripheral != null && mHrBeltPeripheral.equals(peripheral)) {
				mHrBeltPeripheral = null;
			}
			
			// Close any open GATT connection
			peripheral.disconnect().enqueue();
			
			ADLog.i(TAG, "Cleaned up peripheral resources after connection failure: %s", device.getAddress());
		} catch (Exception e) {
			ADLog.e(TAG, "Error during peripheral cleanup on connection failure: %s", e.getMessage());
		}
	}
	
	/**
	 * Handle RuntimeException from listener callbacks
	 * @param e The RuntimeException that occurred
	 * @param listener The listener that threw the exception
	 * @param callbackName Name of the callback that failed
	 */
	private void handleListenerException(RuntimeException e, BLEManagerListener listener, String callbackName) {
		ADLog.e(TAG, "Exception in listener callback %s: %s", callbackName, e.getMessage());
		ADLog.e(TAG, "Listener class: %s", listener.getClass().getSimpleName());
		
		if (e.getCause() != null) {
			ADLog.e(TAG, "Caused by: %s", e.getCause().getMessage());
		}
		
		// SecurityException keeps the listener; every other runtime exception unregisters it so
		// later events skip it. Removal failures are logged and swallowed because this runs inside
		// a posted callback.
		if (e instanceof SecurityException) {
			// Keep the listener
			ADLog.e(TAG, "SecurityException in listener, keeping but monitoring");
		} else if (e instanceof IllegalStateException) {
			// Remove the listener
			ADLog.e(TAG, "IllegalStateException in listener, removing as it may be in invalid state");
			try {
				unregisterListener(listener);
				ADLog.i(TAG, "Removed problematic listener: %s", listener.getClass().getSimpleName());
			} catch (Exception removeEx) {
				ADLog.e(TAG, "Error removing listener: %s", removeEx.getMessage());
			}
		} else {
			// For other RuntimeExceptions, remove the listener
			ADLog.e(TAG, "Generic RuntimeException in listener, removing to maintain stability");
			try {
				unregisterListener(listener);
				ADLog.i(TAG, "Removed problematic listener: %s", listener.getClass().getSimpleName());
			} catch (Exception removeEx) {
				ADLog.e(TAG, "Error removing listener: %s", removeEx.getMessage());
			}
		}
	}

	/**
	 * Protected so subclasses can exist; other callers go through getInstance.
	 */
	protected BLEManager() {
		mListeners = new CopyOnWriteArrayList<>();
		mBLEManagerEventBus = EventBus.builder().throwSubscriberException(true).build();
	}

	public static BLEManager getInstance() {
		if (mInstance == null) {
			synchronized (BLEManager.class) {
				if (mInstance == null) {
					mInstance = new BLEManager();
				}
			}
		}
		return mInstance;
	}

	public void initialize(Context applicationContext) {
		// Stores the context used to build every BLEPeripheral; the singleton keeps it for as long
		// as the instance lives, so an application context suits it.
		mContext = applicationContext;
		mInitialized = true;
	}

	public boolean isInitialized() {
		return mInitialized;
	}

	public BLEPeripheral getPeripheral() {
		return mPeripheral;
	}

	public boolean isPeripheralConnected() {
		return mPeripheral != null && mPeripheral.isConnected();
	}

	public BLEPeripheral getHrBeltPeripheral() {
		return mHrBeltPeripheral;
	}

	/**
	 * True whenever a belt reference is held, including while its connection is still being set
	 * up; the reference is cleared on failure, disconnection or cancel.
	 */
	public boolean isBleHrmConnected() {
		return mHrBeltPeripheral != null;
	}

	// scan BLE peripherals for 30 seconds
	public void scanPeripherals() {
		scanPeripherals(DEFAULT_SCAN_TIMEOUT_MS);
	}

	// scan BLE peripherals for specified timeout in milliseconds
	public void scanPeripherals(long timeoutMs) {
		// Cancel any previous auto-stop runnable
		if (mAutoStopScanRunnable != null) {
			// Captured in a final local because the field is replaced below before the posted
			// removal task runs.
			final Runnable previousAutoStop = mAutoStopScanRunnable;
			post(() -> {
				if (shared_handler != null) {
					shared_handler.removeCallbacks(previousAutoStop);
				}
			});
		}
		
		mToScan = true;
		// Both maps are reset on each scan, so every device is reported as discovered again. The
		// current equipment and belt peripherals are put back so connection callbacks can still
		// find them by address.
		mPeripherals.clear();
		mScannedPeripherals.clear();
		if (mPeripheral != null) {
			mPeripherals.put(mPeripheral.getAddress(), mPeripheral);
		}
		if (mHrBeltPeripheral != null) {
			mPeripherals.put(mHrBeltPeripheral.getAddress(), mHrBeltPeripheral);
		}
		
		try {
			// Hardware batching, filtering and callback types are all turned off so results arrive
			// through onScanResult one at a time. If startScan throws IllegalArgumentException it
			// is only printed, no auto-stop is scheduled, and the maps have already been reset.
			BluetoothLeScannerCompat.getScanner().startScan(null, // no scan filters; results are filtered in the callback
					new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_BALANCED).setUseHardwareBatchingIfSupported(false).setUseHardwareFilteringIfSupported(false).setUseHardwareCallbackTypesIfSupported(false).build(), mScanCallback);
			
			// Set up auto-stop runnable if timeout is specified
			if (timeoutMs > 0) {
				// Example: scanPeripherals() passes 30000, so the handler runs this task 30
				// seconds after it is posted, stopping the scan unless stopScanPeripherals or a
				// new scan removes it first.
				mAutoStopScanRunnable = () -> {
					ADLog.i(TAG, "Auto-stopping scan after timeout: %d ms", timeoutMs);
					stopScanPeripherals();
				};
				// Scheduling goes through post so it is queued on the same handler after any
				// removal posted above, and the handler runs them in that order.
				post(() -> {
					if (shared_handler != null) {
						shared_handler.postDelayed(mAutoStopScanRunnable, timeoutMs);
					}
				});
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	
	public void stopScanPeripherals() {
		// Cancel the auto-stop runnable
		if (mAutoStopScanRunnable != null) {
			// The field is cleared right away while removal runs later on the handler, so a second
			// stop call finds nothing to cancel.
			final Runnable pendingAutoStop = mAutoStopScanRunnable;
			post(() -> {
				if (shared_handler != null) {
					shared_handler.removeCallbacks(pendingAutoStop);
				}
			});
			mAutoStopScanRunnable = null;
		}
		
		try {
			// The same callback object passed to startScan identifies the scan to stop.
			BluetoothLeScannerCompat.getScanner().stopScan(mScanCallback);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		mToScan = false;
	}

	/**
	 * BLE scan callback; every result is passed to createPeripheral.
	 */
	ScanCallback mScanCallback = new ScanCallback() {
		@Override
		public void onScanResult(final int callbackType, final ScanResult result) {
			super.onScanResult(callbackType, result);
			// Every result, including repeats from one device, goes to createPeripheral, which
			// decides whether it is new for this scan.
			createPeripheral(result);
		}

		@Override
		public void onBatchScanResults(final List<ScanResult> results) {
			super.onBatchScanResults(results);
			// Each result in a batch takes the same path as a single result.
			for (ScanResult result : results) {
				createPeripheral(result);
			}
		}

		@Override
		public void onScanFailed(final int errorCode) {
			super.onScanFailed(errorCode);
			ADLog.e(TAG, "onScanFailed errorCode: %d", errorCode);
			// Each listener call is posted as its own task so one listener throwing cannot stop
			// the others from hearing of the failure.
			for (BLEManagerListener listener : getValidListeners()) {
				post(() -> {
					try{
						listener.bleOnScanFailed(errorCode);
					}catch (RuntimeException e){
						handleListenerException(e, listener, "onScanFailed");
					}
				});
			}
			mBLEManagerEventBus.post(new BleOnScanFailed(errorCode));
		}
	};

	/**
	 * Shared by the equipment and belt peripherals; each callback finds its BLEPeripheral by
	 * device address in mPeripherals and does nothing for addresses not in that map.
	 */
	ConnectionObserver mConnectionObserver = new ConnectionObserver() {
		@Override
		public void onDeviceConnecting(final BluetoothDevice device) {
			ADLog.e(TAG, "onDeviceConnecting, deviceName: %s, macAddress: %s", device.getName(), device.getAddress());
			BLEPeripheral peripheral = mPeripherals.get(device.getAddress());
			if (peripheral != null) {
				for (BLEManagerListener listener : getValidListeners()) {
					post(() -> {
						try{
							listener.bleOnPeripheralConnecting(peripheral);
						}catch (RuntimeException e){
							handleListenerException(e, listener, "onDeviceConnecting");
						}
					});
				}
				mBLEManagerEventBus.post(new BleOnPeripheralConnecting(peripheral));
			}
		}

		@Override
		public void onDeviceConnected(final BluetoothDevice device) {
			ADLog.e(TAG, "onDeviceConnected, deviceName: %s, macAddress: %s", device.getName(), device.getAddress());
			BLEPeripheral peripheral = mPeripherals.get(device.getAddress());
			if (peripheral != null) {
				for (BLEManagerListener listener : getValidListeners()) {
					post(() -> {
						try{
							listener.bleOnPeripheralConnected(peripheral);
						}catch (RuntimeException e){
							handleListenerException(e, listener, "onDeviceConnected");
						}
					});
					// The two connected callbacks are posted as separate tasks, so an exception in
					// the first still lets the second run; the handler keeps them in this order.
					post(() -> {
						try{
							listener.bleDidConnectPeripheral(peripheral);
						}catch (RuntimeException e){
							handleListenerException(e, listener, "onDeviceConnected");
						}
					});
				}
				mBLEManagerEventBus.post(new BleOnPeripheralConnected(peripheral));
			}
		}

		@Override
		public void onDeviceFailedToConnect(final BluetoothDevice device, final int reason) {
			ADLog.e(TAG, "onDeviceFailedToConnect, deviceName: %s, macAddress: %s, reason: %d", device.getName(), device.getAddress(), reason);
			BLEPeripheral peripheral = mPeripherals.get(device.getAddress());
			if (peripheral != null) {
				// Cleanup peripheral resources on connection failure
				cleanupPeripheralOnFailure(peripheral, device);
				
				// Listeners are told after cleanup, so getPeripheral or getHrBeltPeripheral
				// already return null for this device.
				for (BLEManagerListener listener : getValidListeners()) {
					post(() -> {
						try{
							listener.bleOnPeripheralFailedToConnect(peripheral);
						}catch (RuntimeException e){
							handleListenerException(e, listener, "onDeviceFailedToConnect");
						}
					});
				}
				mBLEManagerEventBus.post(new BleOnPeripheralFailedToConnect(peripheral));
			}
		}

		@Override
		public void onDeviceReady(final BluetoothDevice device) {
			ADLog.e(TAG, "onDeviceReady, deviceName: %s, macAddress: %s", device.getName(), device.getAddress());
			BLEPeripheral peripheral = mPeripherals.get(device.getAddress());
			if (peripheral != null) {
				for (BLEManagerListener listener : getValidListeners()) {
					post(() -> {
						try{
							listener.bleOnPeripheralReady(peripheral);
						}catch (RuntimeException e){
							handleListenerException(e, listener, "onDeviceReady");
							unregisterListener(listener);
						}
					});
				}
				// The EventBus post happens here on the observer's thread, while listener calls
				// wait in the handler queue, so the two paths are not ordered against each other.
				mBLEManagerEventBus.post(new BleOnPeripheralReady(peripheral));
			}
		}

		@Override
		public void onDeviceDisconnecting(final BluetoothDevice device) {
			ADLog.e(TAG, "onDeviceDisconnecting, deviceName: %s, macAddress: %s", device.getName(), device.getAddress());
			BLEPeripheral peripheral = mPeripherals.get(device.getAddress());
			if (peripheral != null) {
				for (BLEManagerListener listener : getValidListeners()) {
					post(() -> {
						try{
							listener.bleOnPeripheralDisconnecting(peripheral);
						}catch (RuntimeException e){
							handleListenerException(e, listener, "onDeviceDisconnecting");
							unregisterListener(listener);
						}
					});
				}
				mBLEManagerEventBus.post(new BleOnPeripheralDisconnecting(peripheral));
			}
		}

		@Override
		public void onDeviceDisconnected(final BluetoothDevice device, final int reason) {
			ADLog.e(TAG, "onDeviceDisconnected, deviceName: %s, macAddress: %s", device.getName(), device.getAddress());
			
			BLEPeripheral peripheral = mPeripherals.get(device.getAddress());
			if (peripheral != null) {
				// Clear peripheral references
				if (mPeripheral != null && mPeripheral.equals(peripheral)) {
					mPeripheral = null;
				} else if (mHrBeltPeripheral != null && mHrBeltPeripheral.equals(peripheral)) {
					mHrBeltPeripheral = null;
				}
			
				// Notify all listeners
				for (BLEManagerListener listener : getValidListeners()) {
					post(() -> {
						try {
							listener.bleOnPeripheralDisconnected(peripheral);
						} catch (RuntimeException e) {
							handleListenerException(e, listener, "onDeviceDisconnected");
							unregisterListener(listener);
						}
					});
					post(() -> {
						try {
							listener.bleDidDisconnectPeripheral(peripheral);
						} catch (RuntimeException e) {
							handleListenerException(e, listener, "onDeviceDisconnected");
							unregisterListener(listener);
						}
					});
				}
				mBLEManagerEventBus.post(new BleOnPeripheralDisconnected(peripheral));
			}
			}
		};

	/**
	 * Peripherals reported as discovered during the current scan, keyed by address; cleared at
	 * each scan start and read by getDiscoveredPeripherals.
	 */
	private final ConcurrentHashMap<String, BLEPeripheral> mScannedPeripherals = new ConcurrentHashMap<>();
	/**
	 * Every peripheral object created for an address, reused across results so one address keeps
	 * one instance; also the lookup table for connection callbacks.
	 */
	private final ConcurrentHashMap<String, BLEPeripheral> mPeripherals = new ConcurrentHashMap<>();

	/**
	 * Creates and manages BLE peripheral instances from scan results.
	 * 
	 * @param result Scan result from BLE scanner
	 */
	private void createPeripheral(final ScanResult result) {
		// Results are dropped in turn when the result or device is missing, the address is empty,
		// or the device advertises no name, so unnamed devices are never wrapped or reported.
		if( result == null )
			return;

		if( result.getDevice() == null ){
			ADLog.d(TAG, "Ble device is null: " + result.toString());
			return;
		}
		
		ADLog.e(TAG, "onScanResult, deviceName: %s, scanResult: %s", result.getDevice().getName(), result.toString());
		
		String macAddress = result.getDevice().getAddress();
		String deviceName = result.getDevice().getName();
		BLEPeripheral peripheral = mPeripherals.get(macAddress);
		
		if( macAddress == null || macAddress.length() == 0){
			ADLog.d(TAG, "Ble device address is null: " + result.toString());
			return;
		}

		// Filter unknown devices
		if( deviceName == null || deviceName.length() == 0) {
			ADLog.d(TAG, "Ignored Un-Named Device: " + macAddress + "  scanresult:" + result.toString());
			return;
		}
		
		// Create or reuse peripheral instance
		if (peripheral == null) {
			if (mInitialized && mContext != null) {
				peripheral = new BLEPeripheral(mContext, result);
				mPeripherals.put(macAddress, peripheral);
			} else {
				// Thrown on the scanner's callback thread when initialize has not run, so no
				// peripheral is created before a context exists.
				throw new IllegalArgumentException("applicationContext = null");
			}
		}
		
		// Notify only the first time a peripheral is seen in this scan
		if (!mScannedPeripherals.containsKey(macAddress)) {
			// The address is marked before notifying, so later results for the same device in this
			// scan only reach the reuse path above. Example: three advertisements from one address
			// produce one bleDidDiscoverPeripheral call per listener.
			mScannedPeripherals.put(macAddress, peripheral);
			for (BLEManagerListener listener : getValidListeners()) {
				// Copied to a final local because the lambda cannot capture peripheral, which may
				// be reassigned above.
				final BLEPeripheral finalPeripheral = peripheral;
				post(() -> {
					try{
						listener.bleDidDiscoverPeripheral(finalPeripheral);
					}catch (RuntimeException e){
						handleListenerException(e, listener, "onScanResult:createPeripheral");
						unregisterListener(listener);
					}
				});
			}
			mBLEManagerEventBus.post(new BleDidDiscoverPeripheral(peripheral));
		}
	}

	/**
	 * Returns a new list on each call, in no defined order; changes to it do not touch the scan
	 * map.
	 */
	public ArrayList<BLEPeripheral> getDiscoveredPeripherals() {
		if( mScannedPeripherals != null )
			return (new ArrayList<>(mScannedPeripherals.values()));
		else
			return null;
	}

	public ArrayList<BLEPeripheral> getDiscoveredPeripherals( String filterServiceUuid ) {
		if( mScannedPeripherals != null ) {
			if( filterServiceUuid == null ) {
				return (new ArrayList<>(mScannedPeripherals.values()));
			}
			else {
				ArrayList<BLEPeripheral> filteredList = new ArrayList<>();
				for( BLEPeripheral peripheral : mScannedPeripherals.values() ) {
					if( (peripheral.getScanResult() != null) && ( peripheral.getScanResult().getScanRecord() != null) && ( ( peripheral.getScanResult().getScanRecord().getServiceUuids() != null ) ) ) {
						for( ParcelUuid parcelUuid : peripheral.getScanResult().getScanRecord().getServiceUuids() ) {
							// Each advertised UUID is upper-cased before an exact comparison, so
							// the filter only matches when given in upper case in full dashed
							// form; a lower-case filter matches nothing.
							String uuidStr = parcelUuid.toString().toUpperCase();
							if( uuidStr.equals(filterServiceUuid) ) {
								filteredList.add( peripheral );
								// Stops at the first matching UUID so a peripheral is added at
								// most once.
								break;
							}
						}
					}
				}
				return filteredList;
			}
		}
		return null;
	}

	/**
	 * Connects to a peripheral device and establishes connection observer
	 * @param m_p Peripheral device to connect to
	 */
	public void connectPeripheral(BLEPeripheral m_p)
	{
		// A second call while a peripheral is held is ignored and only logged;
		// cancelPeripheralConnection must run first. The reference is set before connect so
		// observer callbacks can match it.
		if(mPeripheral == null && m_p != null) {
			mPeripheral = m_p;
			mPeripheral.connect(mConnectionObserver);  // No .done()/.fail() - uses ConnectionObserver pattern
		}
		else
			ADLog.d(TAG, "Try to connect to null peripheral");
	}
	
	public void connectHrBeltPeripheral(BLEPeripheral m_p)
	{
		// Same rule as connectPeripheral for the belt slot, except a rejected call is not logged.
		if(mHrBeltPeripheral == null && m_p != null) {
			mHrBeltPeripheral = m_p;
			mHrBeltPeripheral.connect(mConnectionObserver);  // No .done()/.fail() - uses ConnectionObserver pattern
		}
	}
	
	public void cancelPeripheralConnection()
	{
		if(mPeripheral != null){
			mPeripheral.disconnect().enqueue();  // No .done()/.fail() - uses ConnectionObserver pattern
		}
		// The reference is dropped right away rather than on the disconnected callback; the
		// peripheral stays in mPeripherals, so that callback still reaches listeners.
		mPeripheral = null;
	}
	
	public void cancelHrBeltPeripheralConnection()
	{
		if(mHrBeltPeripheral != null){
			mHrBeltPeripheral.disconnect().enqueue();  // No .done()/.fail() - uses ConnectionObserver pattern
		}
		mHrBeltPeripheral = null;
	}

	public void registerListener( BLEManagerListener listener ) {
		if (listener != null) {
			// Check if listener already exists
			boolean exists = false;
			// Duplicates are found by identity on live referents, so registering the same object
			// twice keeps one entry.
			for (WeakReference<BLEManagerListener> ref : mListeners) {
				if (ref.get() == listener) {
					exists = true;
					break;
				}
			}
			if (!exists) {
				mListeners.add(new WeakReference<>(listener));
			}
		}
	}
	
	public void unregisterListener( BLEManagerListener listener ) {
		if (listener != null) {
			List<WeakReference<BLEManagerListener>> toRemove = new ArrayList<>();
			for (WeakReference<BLEManagerListener> ref : mListeners) {
				BLEManagerListener l = ref.get();
				// Collected referents are removed in the same pass as the given listener.
				if (l == null || l == listener) {
					toRemove.add(ref);
				}
			}
			if (!toRemove.isEmpty()) {
				mListeners.removeAll(toRemove);
			}
		}
	}
	
	public void registerEventBus(Object eventBusListener ){
		// The isRegistered check keeps EventBus from rejecting a second registration of the same
		// subscriber.
		if(mBLEManagerEventBus.isRegistered(eventBusListener)==false){
			mBLEManagerEventBus.register(eventBusListener);
		}
	}
	
	public void unregisterEventBus(Object eventBusListener ){
		// Unregistering an object that was never registered does nothing here.
		if(mBLEManagerEventBus.isRegistered(eventBusListener)==true){
			mBLEManagerEventBus.unregister(eventBusListener);
		}
	}
}
