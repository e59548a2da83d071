package quaveza.ble4th;

import android.os.ParcelUuid;

import quaveza.ble4th.constants.BLEUUIDs;

import java.util.Iterator;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

/**
 * Bluetooth LE communication configuration and utilities.
 * This class contains all BLE-related settings, filters, and protocol constants
 * used for device discovery and data communication.
 */
public class BLE {

	// ========== EQUIPMENT FILTERING ==========
	
	/**
	 * BLE service UUID filter for equipment discovery
	 */
	private static String REEBOK_FILTER = "1324";
	
	/**
	 * BLE service UUID filter for stepper equipment discovery
	 */
	private static String REEBOK_STEPPER_FILTER = "9555e560";
	
	/**
	 * BLE service UUID filter for heart rate monitor discovery
	 */
	private static String HRM_FILTER = "180d";
	
	/**
	 * Controls whether to filter devices during BLE scanning
	 */
	private static boolean USE_REEBOK_EQUIPMENT_FILTER = false;


	// ========== PUBLIC API ==========
	
	/**
	 * Gets the current equipment filtering state
	 * 
	 * @return true if equipment filtering is enabled
	 */
	public static boolean isReebokEquipment() {
		return USE_REEBOK_EQUIPMENT_FILTER;
	}
	
	/**
	 * Enables filtering for supported equipment during BLE scanning.
	 */
	public static void useReebokEquipmentFilter() {
		// The flag is static, so enabling it affects every caller in the process, and this class
		// offers no call that turns it back off.
		USE_REEBOK_EQUIPMENT_FILTER = true;
	}
	
	// ========== INTERNAL FILTERING ==========
	
	/**
	 * Checks the service UUIDs of a discovered peripheral against the equipment filters.
	 * 
	 * @param result Scan result from BLE scanner
	 * @return true; no peripheral is rejected, whether or not a filter matches
	 */
	static boolean acceptablePeripheral(ScanResult result) {
		// With filtering off, every peripheral is accepted without reading its scan record.
		if (!USE_REEBOK_EQUIPMENT_FILTER) return true;
		// A result with no scan record or no advertised service UUIDs is accepted, not rejected.
		if (result == null || result.getScanRecord() == null || result.getScanRecord().getServiceUuids()==null) {
			return true;
		}
		
		for (ParcelUuid pUUID : result.getScanRecord().getServiceUuids()) {
			String uuid = pUUID.toString();
	
			// Strings shorter than 8 characters are skipped before any filter is tried.
			if (uuid.length()<8)
				continue;
			
			// Check equipment filter
			if (BLEUUIDs.matchesFilter(uuid, REEBOK_FILTER)) {
				return true;
			}
			
			// Check stepper equipment filter
			if (BLEUUIDs.matchesFilter(uuid, REEBOK_STEPPER_FILTER)) {
				return true;
			}
			
			// Check heart rate monitor filter
			if (BLEUUIDs.matchesFilter(uuid, HRM_FILTER)) {
				return true;
			}
		}
		
		// Reaching here means no advertised UUID matched any filter, and the peripheral is still
		// accepted.
		return true;
	}
	
	// ========== CONSTANTS ==========
	
	/**
	 * Communication protocol constants for BLE data packets
	 */
	public class Protocol {
		/**
		 * Start byte for protocol command messages
		 */
		public static final byte Starter = (byte)0xF0;
		
		/**
		 * Position of start byte in message
		 */
		public static final int StarterIndex = 0;
		
		/**
		 * Position of action byte in message
		 */
		public static final int ActionIndex = 1;
		
		/**
		 * Position of length byte in message
		 */
		public static final int LengthIndex = 2;
		
		/**
		 * Starting index of data payload in message
		 */
		public static final int DataIndex = 3;
		
		/**
		 * Minimum valid command length
		 */
		public static final int MinCmdLen = 4;
	}
}
