package quaveza.ble4th.device_util;

/**
 * Simple device manager that coordinates between DeviceType and provides device information
 * 
 * Single Responsibility: Manages current device information and provides device-related utilities
 */
public class DeviceManager {
    
    /**
     * Defaults are 0xFF for meter IDs and 0x00 for client IDs. reset() restores the same values,
     * so keep the two in step.
     */
    private DeviceType currentDeviceType = null;
    private byte originalMeterID = (byte) 0xFF;
    private byte modifiedMeterID = (byte) 0xFF;
    private byte originalClientID = (byte) 0x00;
    private byte modifiedClientID = (byte) 0x00;
    
    /**
     * Set device information
     * @param meterID Original meter ID from device
     * @param clientID Original client ID from device
     */
    public void setDeviceInfo(byte meterID, byte clientID) {
        this.originalMeterID = meterID;
        this.originalClientID = clientID;
        
        // Originals are always stored as given. If no type is detected, the device counts as
        // invalid and the modified IDs equal the originals.
        DeviceType detectedType = DeviceType.fromMeterID(meterID);
        // Must be assigned before getCanonicalMeterID is called, since that method switches on
        // this field.
        this.currentDeviceType = detectedType;
        
        // The client ID increment wraps within a byte: 0x7F becomes 0x80, and 0xFF becomes 0x00.
        if (detectedType != null && detectedType.needsClientIDModification()) {
            // Encrypted devices: ClientID + 1, MeterID = canonical type
            this.modifiedClientID = (byte) ((originalClientID + 1) & 0xFF);
            // Types that need the client ID change but are not listed in getCanonicalMeterID keep
            // their original meter ID.
            this.modifiedMeterID = getCanonicalMeterID();
        } else {
            // Non-encrypted devices: use original values
            this.modifiedClientID = clientID;
            this.modifiedMeterID = meterID;
        }
    }
    
    /**
     * Get current device type
     */
    public DeviceType getCurrentDeviceType() {
        return currentDeviceType;
    }
    
    /**
     * Get original meter ID from device
     */
    public byte getOriginalMeterID() {
        return originalMeterID;
    }
    
    /**
     * Get modified meter ID for commands
     */
    public byte getModifiedMeterID() {
        return modifiedMeterID;
    }
    
    /**
     * Get original client ID from device
     */
    public byte getOriginalClientID() {
        return originalClientID;
    }
    
    /**
     * Get modified client ID for commands
     */
    public byte getModifiedClientID() {
        return modifiedClientID;
    }
    
    /**
     * Get canonical meter ID for encrypted devices
     */
    private byte getCanonicalMeterID() {
        // Each encrypted type maps to the meter ID of its plain counterpart, and every other type
        // keeps the meter ID it reported.
        if (currentDeviceType == null) return originalMeterID;
        
        switch (currentDeviceType) {
            case I_BIKING_ENCRYPTED:
                return DeviceType.I_BIKING.getMeterID();
            case ROLLER_WHEEL_ENCRYPTED:
                return DeviceType.ROLLER_WHEEL.getMeterID();
            case LATERAL_ENCRYPTED:
                return DeviceType.LATERAL.getMeterID();
            case STAIR_CLIMBER_A0_ENCRYPTED:
                return DeviceType.STAIR_CLIMBER_A0.getMeterID();
            case STEPPER_DC_ENCRYPTED:
                return DeviceType.STEPPER_DC.getMeterID();
            case STEP_COUNTER_ENCRYPTED:
                return DeviceType.STEP_COUNTER.getMeterID();
            default:
                return originalMeterID;
        }
    }
    
    /**
     * Check if device is in manual mode based on mode byte
     */
    public boolean isManualMode(int mode) {
        // Without a known device type, no mode counts as manual.
        if (currentDeviceType == null) return false;
        
        // A type flagged manual is manual whatever the mode. Otherwise only modes 0 and 1 count,
        // so mode 2 returns false.
        if (currentDeviceType.isManual()) {
            return true;
        }
        
        // Special case for rower devices
        if (currentDeviceType.isRower() && mode == 0x01) {
            return true;
        }
        
        // Mode 0 or 1 is treated as manual mode
        return mode == 0x00 || mode == 0x01;
    }
    
    /**
     * Check if current device is valid
     */
    public boolean isValidDevice() {
        return currentDeviceType != null;
    }
    
    /**
     * Get display name for current device
     */
    public String getDeviceDisplayName() {
        // Shown before setDeviceInfo has detected a type, and after reset().
        return currentDeviceType != null ? currentDeviceType.getDisplayName() : "Unknown Device";
    }
    
    /**
     * Reset device information
     */
    public void reset() {
        currentDeviceType = null;
        originalMeterID = (byte) 0xFF;
        modifiedMeterID = (byte) 0xFF;
        originalClientID = (byte) 0x00;
        modifiedClientID = (byte) 0x00;
    }
}
