/*
 * Maps the one-byte meter ID that a piece of equipment reports onto a fixed table of constants,
 * each carrying a display name, a manual flag and a client-ID-modification flag. fromMeterID turns
 * a raw byte into a constant by scanning that table. The is... predicates group constants into
 * families, most of them an encrypted and a plain variant, and getCategory chains those predicates
 * in a fixed order to pick a DeviceCategory. toString combines the name, the hex ID and the
 * category name. All fields are final, so every method reads only values set when the constants
 * are built.
 */
package quaveza.ble4th.device_util;

public enum DeviceType {
    
    /**
     * Arguments are meter ID, display name, manual flag and client-ID-modification flag; all 24
     * meter IDs are distinct, so fromMeterID can match at most one constant.
     */
    CONSOLE((byte) 0x00, "Console", false, false),
    STRIDE_ADJUSTABLE_BIKE((byte) 0x05, "Stride Adjustable Bike", false, false),
    MANUAL_BIKE_WITH_WATT((byte) 0x30, "Manual Bike With Watt", true, false),
    SKI((byte) 0x50, "Ski", false, false),
    SKI_MANUAL((byte) 0x51, "Ski", true, false),
    CURVE_TREADMILL_NO_RESISTANCE((byte) 0x70, "Curve Treadmill No Resistance", false, false),
    CURVE_TREADMILL_WITH_RESISTANCE((byte) 0x71, "Curve Treadmill With Resistance", false, false),
    CURVE_TREADMILL_VARIANT((byte) 0x72, "Curve Treadmill Variant", false, false),
    /**
     * Each ..._ENCRYPTED constant has a meter ID one below its plain partner, e.g. 0x7F and 0x80,
     * or 0xB3 and 0xB4.
     */
    LATERAL_ENCRYPTED((byte) 0x7F, "Lateral Encrypted", false, true),
    LATERAL((byte) 0x80, "Lateral", false, true),
    STEP_COUNTER_ENCRYPTED((byte) 0x8F, "Step Counter Encrypted", false, false),
    STEP_COUNTER((byte) 0x90, "Step Counter", false, false),
    STAIR_CLIMBER_A0_ENCRYPTED((byte) 0x9F, "Stair Climber A0 Encrypted", false, true),
    STAIR_CLIMBER_A0((byte) 0xA0, "Stair Climber A0", false, true),
    ROLLER_WHEEL_ENCRYPTED((byte) 0xB3, "Roller Wheel Encrypted", false, true),
    ROLLER_WHEEL((byte) 0xB4, "Roller Wheel", false, true),
    I_BIKING_ENCRYPTED((byte) 0xC7, "I-Biking Encrypted", false, true),
    I_BIKING((byte) 0xC8, "I-Biking", false, true),
    TREADMILL((byte) 0xD2, "Treadmill", false, false),
    ADJUSTABLE_TREADMILL((byte) 0xD5, "Adjustable Treadmill", false, false),
    STEPPER_DC_ENCRYPTED((byte) 0xDB, "Stepper DC Encrypted", false, true),
    STEPPER_DC((byte) 0xDC, "Stepper DC", false, true),
    ROWER((byte) 0xE6, "Rower", false, false),
    EXTERNAL_LEVEL_ADJUST_ROWER((byte) 0xE7, "External Level Adjust Rower", true, false);

    // MARK: - Properties
    private final byte meterID;
    private final String displayName;
    /**
     * True only for MANUAL_BIKE_WITH_WATT, SKI_MANUAL and EXTERNAL_LEVEL_ADJUST_ROWER; predicates
     * such as isSkiManual and isManualRower test the constant itself instead of reading this flag.
     */
    private final boolean isManual;
    /**
     * True for both variants of the lateral, stair climber, roller wheel, I-Biking and stepper
     * pairs, and false for the step counter pair and every other constant.
     */
    private final boolean needsClientIDModification;
    
    // MARK: - Constructor
    DeviceType(byte meterID, String displayName, boolean isManual, boolean needsClientIDModification) {
        this.meterID = meterID;
        this.displayName = displayName;
        this.isManual = isManual;
        this.needsClientIDModification = needsClientIDModification;
    }
    
    // MARK: - Getters
    public byte getMeterID() {
        return meterID;
    }
    
    public String getDisplayName() {
        return displayName;
    }
    
    public boolean isManual() {
        return isManual;
    }
    
    public boolean needsClientIDModification() {
        return needsClientIDModification;
    }
    
    // MARK: - Meter ID to Device Type Mapping
    public static DeviceType fromMeterID(byte meterID) {
        // Linear scan in declaration order comparing raw signed bytes, so a byte read straight
        // from a packet matches directly, e.g. (byte) 0xE6 returns ROWER.
        for (DeviceType deviceType : values()) {
            if (deviceType.meterID == meterID) {
                return deviceType;
            }
        }
        // Any ID outside the table, such as 0x01, yields null, so callers must check the result
        // before calling instance methods on it.
        return null; // Unknown device type
    }
    
    // MARK: - Helper Methods
    public boolean isTreadmill() {
        // Covers only the two flat treadmills; the three curve treadmills answer false here yet
        // still map to the TREADMILL category in getCategory.
        switch (this) {
            case TREADMILL:
            case ADJUSTABLE_TREADMILL:
                return true;
            default:
                return false;
        }
    }

    public boolean isAdjustableTreadmill() {
        switch (this) {
            case ADJUSTABLE_TREADMILL:
                return true;
            default:
                return false;
        }
    }

    public boolean isRower() {
        switch (this) {
            case ROWER:
            case EXTERNAL_LEVEL_ADJUST_ROWER:
                return true;
            default:
                return false;
        }
    }

    public boolean isExternalLevelAdjustRower() {
        switch (this) {
            case EXTERNAL_LEVEL_ADJUST_ROWER:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns true for the same single constant as isExternalLevelAdjustRower; plain ROWER answers
     * false.
     */
    public boolean isManualRower() {
        switch (this) {
            case EXTERNAL_LEVEL_ADJUST_ROWER:
                return true;
            default:
                return false;
        }
    }

    public boolean isCurveTreadmill() {
        switch (this) {
            case CURVE_TREADMILL_NO_RESISTANCE:
            case CURVE_TREADMILL_WITH_RESISTANCE:
            case CURVE_TREADMILL_VARIANT:
                return true;
            default:
                return false;
        }
    }

    /**
     * STRIDE_ADJUSTABLE_BIKE counts as a console here, so getCategory files it under CONSOLE
     * rather than BIKING.
     */
    public boolean isConsole() {
        switch (this) {
            case CONSOLE:
            case STRIDE_ADJUSTABLE_BIKE:
                return true;
            default:
                return false;
        }
    }

    public boolean isStepCounter() {
        switch (this) {
            case STEP_COUNTER:
            case STEP_COUNTER_ENCRYPTED:
                return true;
            default:
                return false;
        }
    }

    public boolean isSki() {
        switch (this) {
            case SKI:
            case SKI_MANUAL:
                return true;
            default:
                return false;
        }
    }

    public boolean isSkiManual() {
        switch (this) {
            case SKI_MANUAL:
                return true;
            default:
                return false;
        }
    }

    public boolean isLateral() {
        switch (this) {
            case LATERAL:
            case LATERAL_ENCRYPTED:
                return true;
            default:
                return false;
        }
    }

    public boolean isIBiking() {
        switch (this) {
            case I_BIKING:
            case I_BIKING_ENCRYPTED:
                return true;
            default:
                return false;
        }
    }

    public boolean isRollerWheel() {
        switch (this) {
            case ROLLER_WHEEL:
            case ROLLER_WHEEL_ENCRYPTED:
                return true;
            default:
                return false;
        }
    }

    public boolean isStairClimberA0() {
        switch (this) {
            case STAIR_CLIMBER_A0:
            case STAIR_CLIMBER_A0_ENCRYPTED:
                return true;
            default:
                return false;
        }
    }

    public boolean isStepperDC() {
        switch (this) {
            case STEPPER_DC:
            case STEPPER_DC_ENCRYPTED:
                return true;
            default:
                return false;
        }
    }

    public boolean isManualBikeWithWatt() {
        switch (this) {
            case MANUAL_BIKE_WITH_WATT:
                return true;
            default:
                return false;
        }
    }

    public boolean isStrideAdjustableBike() {
        switch (this) {
            case STRIDE_ADJUSTABLE_BIKE:
                return true;
            default:
                return false;
        }
    }

    /**
     * Exactly the six constants whose meter ID sits one below a plain partner.
     */
    public boolean isEncrypted() {
        switch (this) {
            case LATERAL_ENCRYPTED:
            case STEP_COUNTER_ENCRYPTED:
            case STAIR_CLIMBER_A0_ENCRYPTED:
            case ROLLER_WHEEL_ENCRYPTED:
            case I_BIKING_ENCRYPTED:
            case STEPPER_DC_ENCRYPTED:
                return true;
            default:
                return false;
        }
    }

    /**
     * Maps each encrypted constant to its partner, e.g. I_BIKING_ENCRYPTED (0xC7) to I_BIKING
     * (0xC8); every other constant, plain ones included, returns itself.
     */
    public DeviceType getUnencryptedVersion() {
        switch (this) {
            case LATERAL_ENCRYPTED:
                return LATERAL;
            case STEP_COUNTER_ENCRYPTED:
                return STEP_COUNTER;
            case STAIR_CLIMBER_A0_ENCRYPTED:
                return STAIR_CLIMBER_A0;
            case ROLLER_WHEEL_ENCRYPTED:
                return ROLLER_WHEEL;
            case I_BIKING_ENCRYPTED:
                return I_BIKING;
            case STEPPER_DC_ENCRYPTED:
                return STEPPER_DC;
            default:
                return this;
        }
    }

    /**
     * Inverse of getUnencryptedVersion for the six pairs; an encrypted constant or one without a
     * pair returns itself, so calling it twice gives the same result as calling it once.
     */
    public DeviceType getEncryptedVersion() {
        switch (this) {
            case LATERAL:
                return LATERAL_ENCRYPTED;
            case STEP_COUNTER:
                return STEP_COUNTER_ENCRYPTED;
            case STAIR_CLIMBER_A0:
                return STAIR_CLIMBER_A0_ENCRYPTED;
            case ROLLER_WHEEL:
                return ROLLER_WHEEL_ENCRYPTED;
            case I_BIKING:
                return I_BIKING_ENCRYPTED;
            case STEPPER_DC:
                return STEPPER_DC_ENCRYPTED;
            default:
                return this;
        }
    }
    
    /**
     * Get the device category
     */
    public DeviceCategory getCategory() {
        // The predicate sets tested here do not overlap today, so each constant matches exactly
        // one branch; a constant later added to two families would take the earlier branch.
        if (isConsole()) {
            return DeviceCategory.CONSOLE;
        } else if (isTreadmill()) {
            return DeviceCategory.TREADMILL;
        } else if (isRower()) {
            return DeviceCategory.ROWER;
        } else if (isSki()) {
            return DeviceCategory.SKI;
        } else if (isLateral()) {
            return DeviceCategory.LATERAL;
        } else if (isRollerWheel()) {
            return DeviceCategory.ROLLER_WHEEL;
        } else if (isIBiking()) {
            return DeviceCategory.BIKING;
        } else if (isStepCounter()) {
            return DeviceCategory.STEP_COUNTER;
        } else if (isStairClimberA0()) {
            return DeviceCategory.STAIR_CLIMBER;
        } else if (isStepperDC()) {
            return DeviceCategory.STEPPER;
        } else if (isManualBikeWithWatt()) {
            // MANUAL_BIKE_WITH_WATT shares the BIKING category with both I-Biking variants.
            return DeviceCategory.BIKING;
        } else if (isCurveTreadmill()) {
            return DeviceCategory.TREADMILL;
        } else {
            // Fallback for a constant that no predicate above covers; each current constant is
            // caught by an earlier branch.
            return DeviceCategory.OTHER;
        }
    }
    
    // MARK: - Device Category Enum
    public enum DeviceCategory {
        /**
         * Category names are separate from DeviceType display names and supply the last field of
         * toString.
         */
        CONSOLE("Console"),
        TREADMILL("Treadmill"),
        ROWER("Rower"),
        SKI("Ski Machine"),
        LATERAL("Lateral Trainer"),
        ROLLER_WHEEL("Roller Wheel"),
        BIKING("Biking"),
        STEP_COUNTER("Step Counter"),
        STAIR_CLIMBER("Stair Climber"),
        STEPPER("Stepper"),
        OTHER("Other");
        
        private final String displayName;
        
        DeviceCategory(String displayName) {
            this.displayName = displayName;
        }
        
        public String getDisplayName() {
            return displayName;
        }
    }
    
    @Override
    public String toString() {
        // meterID & 0xFF turns the signed byte into a value from 0 to 255 for the hex field, e.g.
        // STEPPER_DC prints as "Stepper DC (ID: 0xDC, Stepper)".
        return String.format("%s (ID: 0x%02X, %s)", 
            displayName, 
            meterID & 0xFF, 
            getCategory().getDisplayName());
    }
}
