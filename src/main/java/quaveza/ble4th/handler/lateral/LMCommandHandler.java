package quaveza.ble4th.handler.lateral;

import quaveza.ble4th.handler.CommandHandler;
import quaveza.ble4th.util.ChecksumUtil;

import okio.Buffer;

/**
 * Command handler for lateral machine.
 * Commands for lateral machines end with a checksum field,
 * so a checksum of the command buffer is appended to the content of the buffer.
 */
public class LMCommandHandler extends CommandHandler {

    @Override
    public Buffer compactRequestData() {
        // Build the command frame: header, action code, payload length, payload
        Buffer parentBuffer = new Buffer();
        // Frame layout is 0xf0, action code, payload length, payload, then checksum.
        parentBuffer.writeByte(0xf0);
        parentBuffer.writeByte(getActionCode());
        parentBuffer.writeByte(toByte(commandData.size()));
        // readByteArray drains commandData, so the payload appears only in the first frame built
        // from it.
        parentBuffer.write(commandData.readByteArray());
        // The frame is read back out so the checksum covers the header, code, length and payload
        // bytes.
        byte[] cmd = parentBuffer.readByteArray();
        // Generate checksum.
        byte checksum = ChecksumUtil.calcChecksum(cmd);
        parentBuffer.clear();
        parentBuffer.write(cmd);
        parentBuffer.writeByte(checksum);
        return parentBuffer;
    }

}
