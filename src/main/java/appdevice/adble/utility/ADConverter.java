/*
 * A static helper with a private constructor, so it is never instantiated.
 */
package appdevice.adble.utility;

/**
 * Byte conversions for logging the frames of the BLE layer.
 */
public class ADConverter {
    private ADConverter() {
    }

    /**
     * Upper-case hex, two digits a byte, no separator: {F0, A0} gives "F0A0". Null gives "".
     */
    public static String byteArrayToHexString(byte[] bytes) {
        if (bytes == null)
            return "";
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        // The mask turns a negative byte into 0..255, e.g. (byte) 0xF0 = -16 becomes 240, printed
        // as F0.
        for (byte b : bytes)
            sb.append(String.format("%02X", b & 0xFF));
        return sb.toString();
    }
}
