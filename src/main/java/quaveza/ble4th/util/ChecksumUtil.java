/*
 * Computes an 8-bit additive checksum and checks it against a frame's trailing byte.
 */
package quaveza.ble4th.util;

public class ChecksumUtil {
    public static byte calcChecksum(byte[] data) {
        return calcChecksum(data, data.length);
    }

    public static byte calcChecksum(byte[] data, int size) {
        if(size > data.length) size = data.length;

        int sum = 0;
        for (int n=0;n<size;n++)
            sum += data[n];

        // Bytes are summed as signed values and only the low 8 bits survive, so {0x10, 0xF0} gives
        // 0.
        return (byte) (sum & 0xFF);
    }

    public static boolean verifyChecksum(byte[] data) {
        byte sum = calcChecksum(data, data.length-1);
        return (sum==data[data.length-1]);
    }
}
