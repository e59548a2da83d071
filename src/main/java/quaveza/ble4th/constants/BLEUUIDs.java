/*
 * Holds the Bluetooth LE identifiers the library uses. Each service and characteristic is kept as
 * a text constant, parsed once into a java.util.UUID when the class loads, and, for services used
 * in scanning, also wrapped in an Android ParcelUuid. Short filter strings sit beside them, and
 * matchesFilter compares them against device UUID text. from16BitUUID and parcelUuidFrom16Bit
 * expand a four-digit short ID into the full Bluetooth base UUID on demand. All members are static
 * and the class cannot be instantiated, so there is no shared mutable state.
 */
package quaveza.ble4th.constants;

import android.os.ParcelUuid;

import java.util.UUID;

public class BLEUUIDs {

    // Device UUIDs - 设备特定UUID
    public static final String BLE_DEVICE_UUID_STRING = "0bf669f0-45f2-11e7-9598-0800200c9a66";
    public static final String MAIN_SERVICE_UUID_STRING = "49535343-FE7D-4AE5-8FA9-9FAFD205E455";
    public static final String WRITE_CHARACTERISTIC_UUID_STRING = "49535343-8841-43F4-A8D4-ECBE34729BB3";
    public static final String READ_CHARACTERISTIC_UUID_STRING = "0bf669f3-45f2-11e7-9598-0800200c9a66";
    public static final String NOTIFY_CHARACTERISTIC_UUID_STRING = "49535343-1E4D-4BD9-BA61-23C647249616";

    // I-Console Service UUIDs
    public static final String ICONSOLE_PROFILE_SERVICE_UUID_STRING = "00001000-0000-4D58-9070-612150A3410F";
    public static final String ICONSOLE_PROFILE_BASIC_INFO_UUID_STRING = "00001001-0000-4D58-9070-612150A3410F";
    public static final String ICONSOLE_PROFILE_JWT_RENEW_UUID_STRING = "00001002-0000-4D58-9070-612150A3410F";

    // Heart Rate Service UUIDs - 心率服务
    public static final String HEART_RATE_SERVICE_UUID_STRING = "0000180d-0000-1000-8000-00805f9b34fb";
    public static final String HEART_RATE_MEASUREMENT_UUID_STRING = "00002a37-0000-1000-8000-00805f9b34fb";
    public static final String BODY_SENSOR_LOCATION_UUID_STRING = "00002a38-0000-1000-8000-00805f9b34fb";
    public static final String HEART_RATE_CONTROL_POINT_UUID_STRING = "00002a39-0000-1000-8000-00805f9b34fb";

    // Running Speed Cadence Service UUIDs - 跑步速度踏频服务
    public static final String RUNNING_SPEED_CADENCE_SERVICE_UUID_STRING = "00001814-0000-1000-8000-00805f9b34fb";

    // Fitness Machine Service UUIDs - 健身机器服务
    public static final String FITNESS_MACHINE_SERVICE_UUID_STRING = "00001826-0000-1000-8000-00805f9b34fb";

    // Cycling Power Service UUIDs - 骑行功率服务
    public static final String CYCLING_POWER_SERVICE_UUID_STRING = "00001818-0000-1000-8000-00805f9b34fb";

    // Cycling Speed and Cadence Service UUIDs - 骑行速度踏频服务
    public static final String CYCLING_SPEED_CADENCE_SERVICE_UUID_STRING = "00001816-0000-1000-8000-00805f9b34fb";

    // Retrainer Service UUIDs
    public static final String RETRAINER_SERVICE_UUID_STRING = "00001000-0000-4008-82E9-8C6A5BC29794";
    public static final String RETRAINER_SUPPORT_FEATURE_UUID_STRING = "00001001-0000-4008-82E9-8C6A5BC29794";
    public static final String RETRAINER_WEIGHT_LIMIT_UUID_STRING = "00001002-0000-4008-82E9-8C6A5BC29794";
    public static final String RETRAINER_MEASUREMENT_UUID_STRING = "00001003-0000-4008-82E9-8C6A5BC29794";
    public static final String RETRAINER_CONTROL_POINT_UUID_STRING = "00001004-0000-4008-82E9-8C6A5BC29794";
    public static final String RETRAINER_TRAINING_STATUS_UUID_STRING = "00001005-0000-4008-82E9-8C6A5BC29794";
    public static final String RETRAINER_STATUS_UUID_STRING = "00001006-0000-4008-82E9-8C6A5BC29794";
    public static final String RETRAINER_ACTION_STATUS_UUID_STRING = "00001007-0000-4008-82E9-8C6A5BC29794";
    public static final String RETRAINER_MOTOR_MOTION_UUID_STRING = "00001009-0000-4008-82E9-8C6A5BC29794";

    // CyModel Service UUIDs
    public static final String CYMODEL_SERVICE_UUID_STRING = "00002001-0000-4008-82E9-8C6A5BC29794";
    public static final String CYMODEL_IDS_UUID_STRING = "00002002-0000-4008-82E9-8C6A5BC29794";

    // 设备扫描过滤器
    public static final String HRM_FILTER = "180d";
    public static final String REEBOK_FILTER = "1324";
    public static final String FITNESS_EQUIPMENT_FILTER = "fff0";
    public static final String REEBOK_STEPPER_FILTER = "9555e560";

    // 私有构造器防止实例化
    private BLEUUIDs() {
        // This throws rather than just staying private, so even a reflective call to the
        // constructor fails with AssertionError.
        throw new AssertionError("Utility class should not be instantiated");
    }

    // UUID objects - 预转换的UUID对象
    public static final UUID BLE_DEVICE_UUID = UUID.fromString(BLE_DEVICE_UUID_STRING);
    public static final UUID MAIN_SERVICE_UUID = UUID.fromString(MAIN_SERVICE_UUID_STRING);
    public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString(WRITE_CHARACTERISTIC_UUID_STRING);
    public static final UUID READ_CHARACTERISTIC_UUID = UUID.fromString(READ_CHARACTERISTIC_UUID_STRING);
    public static final UUID NOTIFY_CHARACTERISTIC_UUID = UUID.fromString(NOTIFY_CHARACTERISTIC_UUID_STRING);

    // I-Console Service UUIDs
    public static final UUID ICONSOLE_PROFILE_SERVICE_UUID = UUID.fromString(ICONSOLE_PROFILE_SERVICE_UUID_STRING);
    public static final UUID ICONSOLE_PROFILE_BASIC_INFO_UUID = UUID.fromString(ICONSOLE_PROFILE_BASIC_INFO_UUID_STRING);
    public static final UUID ICONSOLE_PROFILE_JWT_RENEW_UUID = UUID.fromString(ICONSOLE_PROFILE_JWT_RENEW_UUID_STRING);

    // Heart Rate Service UUIDs
    public static final UUID HEART_RATE_SERVICE_UUID = UUID.fromString(HEART_RATE_SERVICE_UUID_STRING);
    public static final UUID HEART_RATE_MEASUREMENT_UUID = UUID.fromString(HEART_RATE_MEASUREMENT_UUID_STRING);
    public static final UUID BODY_SENSOR_LOCATION_UUID = UUID.fromString(BODY_SENSOR_LOCATION_UUID_STRING);
    public static final UUID HEART_RATE_CONTROL_POINT_UUID = UUID.fromString(HEART_RATE_CONTROL_POINT_UUID_STRING);

    // Running Speed Cadence Service UUID
    public static final UUID RUNNING_SPEED_CADENCE_SERVICE_UUID = UUID.fromString(RUNNING_SPEED_CADENCE_SERVICE_UUID_STRING);

    // Fitness Machine Service UUID
    public static final UUID FITNESS_MACHINE_SERVICE_UUID = UUID.fromString(FITNESS_MACHINE_SERVICE_UUID_STRING);

    // Cycling Power Service UUID
    public static final UUID CYCLING_POWER_SERVICE_UUID = UUID.fromString(CYCLING_POWER_SERVICE_UUID_STRING);

    // Cycling Speed and Cadence Service UUID
    public static final UUID CYCLING_SPEED_CADENCE_SERVICE_UUID = UUID.fromString(CYCLING_SPEED_CADENCE_SERVICE_UUID_STRING);

    // Retrainer Service UUIDs
    public static final UUID RETRAINER_SERVICE_UUID = UUID.fromString(RETRAINER_SERVICE_UUID_STRING);
    public static final UUID RETRAINER_SUPPORT_FEATURE_UUID = UUID.fromString(RETRAINER_SUPPORT_FEATURE_UUID_STRING);
    public static final UUID RETRAINER_WEIGHT_LIMIT_UUID = UUID.fromString(RETRAINER_WEIGHT_LIMIT_UUID_STRING);
    public static final UUID RETRAINER_MEASUREMENT_UUID = UUID.fromString(RETRAINER_MEASUREMENT_UUID_STRING);
    public static final UUID RETRAINER_CONTROL_POINT_UUID = UUID.fromString(RETRAINER_CONTROL_POINT_UUID_STRING);
    public static final UUID RETRAINER_TRAINING_STATUS_UUID = UUID.fromString(RETRAINER_TRAINING_STATUS_UUID_STRING);
    public static final UUID RETRAINER_STATUS_UUID = UUID.fromString(RETRAINER_STATUS_UUID_STRING);
    public static final UUID RETRAINER_ACTION_STATUS_UUID = UUID.fromString(RETRAINER_ACTION_STATUS_UUID_STRING);
    public static final UUID RETRAINER_MOTOR_MOTION_UUID = UUID.fromString(RETRAINER_MOTOR_MOTION_UUID_STRING);

    // CyModel Service UUIDs
    public static final UUID CYMODEL_SERVICE_UUID = UUID.fromString(CYMODEL_SERVICE_UUID_STRING);
    public static final UUID CYMODEL_IDS_UUID = UUID.fromString(CYMODEL_IDS_UUID_STRING);

    // ParcelUuid objects for device scanning - 用于设备扫描的预转换对象
    public static final ParcelUuid BLE_DEVICE_PARCEL_UUID = new ParcelUuid(BLE_DEVICE_UUID);
    public static final ParcelUuid MAIN_SERVICE_PARCEL_UUID = new ParcelUuid(MAIN_SERVICE_UUID);
    public static final ParcelUuid HEART_RATE_SERVICE_PARCEL_UUID = new ParcelUuid(HEART_RATE_SERVICE_UUID);
    public static final ParcelUuid FITNESS_MACHINE_SERVICE_PARCEL_UUID = new ParcelUuid(FITNESS_MACHINE_SERVICE_UUID);
    public static final ParcelUuid CYCLING_POWER_SERVICE_PARCEL_UUID = new ParcelUuid(CYCLING_POWER_SERVICE_UUID);
    public static final ParcelUuid CYCLING_SPEED_CADENCE_SERVICE_PARCEL_UUID = new ParcelUuid(CYCLING_SPEED_CADENCE_SERVICE_UUID);

    // Retrainer ParcelUuid objects for device scanning
    public static final ParcelUuid RETRAINER_SERVICE_PARCEL_UUID = new ParcelUuid(RETRAINER_SERVICE_UUID);
    public static final ParcelUuid CYMODEL_SERVICE_PARCEL_UUID = new ParcelUuid(CYMODEL_SERVICE_UUID);
    public static final ParcelUuid ICONSOLE_PROFILE_SERVICE_PARCEL_UUID = new ParcelUuid(ICONSOLE_PROFILE_SERVICE_UUID);

    /**
     * 从 16位 UUID 字符串转换为完整的 128位 UUID
     * @param uuid16 16位的UUID字符串 (如 "1826")
     * @return 完整的128位UUID
     */
    public static UUID from16BitUUID(String uuid16) {
        // The short ID is spliced into the Bluetooth base UUID template, so "1826" becomes
        // 00001826-0000-1000-8000-00805f9b34fb, the same value as FITNESS_MACHINE_SERVICE_UUID.
        // The input is not checked here. A null argument is formatted as the text "null", which is
        // not hex, so parsing throws IllegalArgumentException.
        return UUID.fromString(String.format("0000%s-0000-1000-8000-00805f9b34fb", uuid16));
    }

    /**
     * 从 16位 UUID 字符串转换为 ParcelUuid (用于扫描过滤)
     * @param uuid16 16位UUID字符串
     * @return ParcelUuid对象
     */
    public static ParcelUuid parcelUuidFrom16Bit(String uuid16) {
        // The same expansion as from16BitUUID, wrapped for scan filters. Any parse failure from
        // that call propagates unchanged.
        return new ParcelUuid(from16BitUUID(uuid16));
    }

    /**
     * 检查UUID是否为心率服务UUID (0x180D)
     * @param uuid 要检查的UUID字符串
     * @return true如果是心率服务UUID
     */
    public static boolean isHeartRateService(String uuid) {
        // This needs a full UUID string in standard form. Only the lowercased first eight
        // characters are compared, so HEART_RATE_SERVICE_UUID_STRING matches, but a bare "180d"
        // does not, and any UUID sharing the prefix matches whatever its remaining digits are.
        return uuid != null && uuid.toLowerCase().startsWith("0000180d");
    }

    /**
     * 检查UUID是否为心率测量特征UUID (0x2A37)
     * @param uuid 要检查的UUID字符串
     * @return true如果是心率测量特征UUID
     */
    public static boolean isHeartRateMeasurement(String uuid) {
        // Uses the same prefix rule as isHeartRateService: "00002A37-0000-1000-8000-00805f9b34fb"
        // matches after lowercasing, while the short form "2a37" returns false.
        return uuid != null && uuid.toLowerCase().startsWith("00002a37");
    }

    /**
     * 检查设备UUID是否包含指定的过滤器
     * @param deviceUUID 设备UUID字符串
     * @param filter 过滤器字符串
     * @return true如果匹配过滤器
     */
    public static boolean matchesFilter(String deviceUUID, String filter) {
        // A null on either side means no match rather than an exception.
        if (deviceUUID == null || filter == null) {
            return false;
        }

        // Both sides are lowercased so that uppercase service strings, like those in this class,
        // compare equal to lowercase filters.
        String lowerDeviceUUID = deviceUUID.toLowerCase();
        String lowerFilter = filter.toLowerCase();

        // 检查16位UUID匹配 (位置4-8)
        if (lowerDeviceUUID.length() >= 8 && lowerDeviceUUID.substring(4, 8).equals(lowerFilter)) {
            // This is the 16-bit match. For example, device "0000180D-0000-1000-8000-00805f9b34fb"
            // with HRM_FILTER "180d" gives substring(4, 8) = "180d", which equals the filter. A
            // filter whose length is not four can never satisfy this check, because the substring
            // is always four characters.
            return true;
        }

        // 检查8位UUID匹配 (位置0-8)
        if (lowerFilter.length() == 8 && lowerDeviceUUID.length() >= 8) {
            return lowerDeviceUUID.substring(0, 8).equals(lowerFilter);
        }

        // This covers device strings shorter than eight characters and filters of any length other
        // than eight that already failed the 16-bit check, including an empty filter.
        return false;
    }

}
