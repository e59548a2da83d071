/*
 * Frames a D5 request as a 0xF0 start byte, the action code, the payload length and the payload
 * from commandData. A ChecksumUtil checksum over all of those bytes follows.
 */
package quaveza.ble4th.handler.treadmill_d5;

import quaveza.ble4th.handler.CommandHandler;
import quaveza.ble4th.util.ChecksumUtil;

import okio.Buffer;

public class TMD5CommandHandler extends CommandHandler {

    @Override
    public Buffer compactRequestData() {
        Buffer tempBuffer = new Buffer();

        tempBuffer.writeByte((byte) 0xF0);
        tempBuffer.writeByte(getActionCode());
        // The length is taken before readByteArray drains commandData and leaves it empty.
        tempBuffer.writeByte((byte)(int)commandData.size());
        tempBuffer.write(commandData.readByteArray());

        byte[] tempArray = tempBuffer.readByteArray();
        byte checksum = ChecksumUtil.calcChecksum(tempArray);

        tempBuffer.clear();
        tempBuffer.write(tempArray);
        tempBuffer.writeByte(checksum);

        return tempBuffer;
    }

}
