/*
 * Base class for one request/response command: subclasses fill commandData and override the action
 * code, response code and lengths. compactRequestData then wraps the payload in a frame of a 0xF0
 * byte, the action code, the payload and a checksum. Incoming frames are checked by isExpectedData
 * and decoded by decodeCommandBytes, and bShouldEncode switches the +1/-1 byte shift on or off.
 * Listener callbacks from every subclass go through one lazily created static handler, which
 * cleanup empties and discards.
 */
package quaveza.ble4th.handler;

import android.os.Handler;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.util.ChecksumUtil;
import quaveza.ble4th.util.SharedHandlerThread;

import okio.Buffer;

public abstract class CommandHandler {
    private static Handler shared_handler = null;
    /**
     * compactRequestData drains this buffer through readByteArray, so each build starts from an
     * empty payload.
     */
    protected Buffer commandData = new Buffer();

    protected boolean bShouldConsume = true;
    protected boolean bShouldEncode = true;

    // Posts runnables to the shared handler
    public static void post(Runnable runnable) {
        // The handler is created once under the class lock, and later calls reuse it until cleanup
        // resets it.
        synchronized (CommandHandler.class) {
            if (shared_handler == null) {
                shared_handler = SharedHandlerThread.createMainLooperHandler();
            }
        }
        // Post the runnable to the handler, which ensures it runs on the same thread
        shared_handler.post(runnable);
    }

    // Cleans up the shared handler
    public static void cleanup() {
        synchronized (CommandHandler.class) {
            if (shared_handler != null) {
                // Passing null removes every pending runnable and message, so queued listener
                // callbacks are dropped; the next post creates a new handler.
                shared_handler.removeCallbacksAndMessages(null);
                shared_handler = null;
            }
        }
    }

    public boolean  shouldConsume() {return bShouldConsume;}
    public byte     getActionCode(){return 0;}
    public byte     getResponseCode(){return 0;}

    public int      getCommandLength(){return 0;}
    public int      getResponseLength(){return 0;}
    public Buffer   compactRequestData()
    {
        Buffer data = new Buffer();
        data.writeByte((byte)0xF0);
        data.writeByte(getActionCode());
        // readByteArray empties commandData, so the payload is moved into the frame rather than
        // copied.
        data.write(commandData.readByteArray());

        // Reading the frame out empties data, so the frame is written back before the checksum
        // byte is appended; the checksum covers the header, the action code and the already
        // encoded payload.
        byte buff[] = data.readByteArray();

        byte checksum = ChecksumUtil.calcChecksum(buff);

        data.clear();
        data.write(buff);
        data.writeByte(checksum);

        return data;
    }

    public boolean  isExpectedData(byte[] data){
        boolean bOK = false;

        // All three checks must pass: exact length, checksum, and the response code at index 1;
        // byte 0 is never inspected.
        if(data.length == this.getResponseLength()) {
            if(ChecksumUtil.verifyChecksum(data)){
                if(getResponseCode() == data[1]) {
                    bOK = true;
                }
            }
        }

        return bOK;
    }

    public void     handleReceivedData(byte[] data, BLEPeripheral blePeripheral, BLEPeripheralListener listener){}

    protected static byte toByte(int value) {
        // Keeps the low eight bits, e.g. 300 gives 0x2C and -1 gives 0xFF.
        return (byte)(value % 256 & 0xFF);
    }
    protected byte toByte(long value) {
        return (byte)(value % 256 & 0xFF);
    }

    protected static int toInteger(byte high, byte low) {
        // Reads the two bytes as one big-endian unsigned value, e.g. 0x01, 0x2C gives 300.
        return ((high & 0xFF)<<8 | (low & 0xFF));
    }
    protected int toInteger(byte high, byte mid, byte low) {
        // Works the same way over three bytes, e.g. 0x01, 0x00, 0x00 gives 65536.
        return ((high & 0xFF)<<16 | (mid & 0xFF)<<8  | (low & 0xFF));
    }
    protected static int toInteger(byte b) {
        // Reads a single byte as unsigned, e.g. (byte) 0xB0 gives 176 instead of -80.
        return toInteger((byte)0x00, b);
    }

    protected void encodeCommandData() {
        byte buff[] = commandData.readByteArray();
        if(bShouldEncode){
            for(int i = 0; i < buff.length; i++) {
                // Wraps on overflow, so 0xFF becomes 0x00.
                buff[i]++;
            }
        }
        commandData.clear();
        commandData.write(buff);
    }

    protected byte[] decodeCommandBytes(byte[] bytes) {
        // Starts at index 2 and stops before the last byte, so the header, the response code and
        // the trailing checksum stay as received; the input array is changed in place and
        // returned.
        int i=2;
        if(bShouldEncode){
            while(i < bytes.length-1) {
                bytes[i]--;
                i++;
            }
        }
        return bytes;
    }
}
