/*
 * Checks the console bike's byte frames with no machine attached. Requests from
 * IConsoleCmdProvider are compared with fixed bytes, and replies built by frame are passed to the
 * status handler. Before each test the meter and client ids are set on the WorkoutStatus
 * singleton, because the expected request and reply bytes carry them.
 */
package quaveza.ble4th;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import quaveza.ble4th.handler.CommandHandler;
import quaveza.ble4th.handler.ski.SKSetWorkoutControlStateCmd;
import quaveza.ble4th.provider.IConsoleCmdProvider;
import quaveza.ble4th.util.ChecksumUtil;

/** The console bike's frames: what the app sends and how it reads the machine's status reply. */
@RunWith(RobolectricTestRunner.class)
public class ConsoleBikeProtocolTest {
    private final IConsoleCmdProvider provider = new IConsoleCmdProvider();

    @Before
    public void console() {
        WorkoutStatus.getInstance().setMeterID((byte) 0x00);
        WorkoutStatus.getInstance().setClientID((byte) 0x01);
    }

    /**
     * Appends the checksum ChecksumUtil computes over all the given bytes, so n values come out as
     * n + 1 bytes.
     */
    private static byte[] frame(int... bytes) {
        byte[] out = new byte[bytes.length + 1];
        for (int i = 0; i < bytes.length; i++) out[i] = (byte) bytes[i];
        out[bytes.length] = ChecksumUtil.calcChecksum(out, bytes.length);
        return out;
    }

    @Test
    public void ackAndStatusRequestsAreFramedWithEncodedIdsAndChecksum() {
        // start byte, action, client and meter ids each sent +1, then the low byte of the sum
        assertArrayEquals(new byte[] {(byte) 0xF0, (byte) 0xA0, 0x02, 0x01, (byte) 0x93},
                provider.ack().compactRequestData().readByteArray());
        // For the status request, 0xF0 + 0xA2 + 0x02 + 0x01 = 0x195, which gives 0x95; the ack's
        // 0xA0 likewise gives 0x193 and 0x93.
        assertArrayEquals(new byte[] {(byte) 0xF0, (byte) 0xA2, 0x02, 0x01, (byte) 0x95},
                provider.getWokroutStatus().compactRequestData().readByteArray());
    }

    @Test
    public void statusReplyBecomesTheWorkoutValues() {
        // minutes 5, seconds 30, speed 2|55, rpm 0|80, distance 1|23, calories 1|5, pulse 1|20,
        // watt 1|50, level 8, state 1 (running); every payload byte arrives +1
        int[] values = {5, 30, 2, 55, 0, 80, 1, 23, 1, 5, 1, 20, 1, 50, 8, 1};
        // The twenty bytes are the start byte, reply code 0xB2, the two encoded ids and the
        // sixteen values, with frame adding the checksum as byte 20.
        int[] reply = new int[20];
        reply[0] = 0xF0;
        reply[1] = 0xB2;
        reply[2] = 0x02;
        reply[3] = 0x01;
        for (int i = 0; i < values.length; i++) reply[4 + i] = values[i] + 1;
        byte[] data = frame(reply);
        CommandHandler status = provider.getWokroutStatus();
        assertTrue(status.isExpectedData(data));

        double[] got = new double[9];
        status.handleReceivedData(data, null, new BLEPeripheralListener() {
            @Override
            public void onGetWorkoutStatusResponse(int time, double speed, int rpm, double distance,
                    double calories, int pulse, double watt, int level, int state) {
                got[0] = time; got[1] = speed; got[2] = rpm; got[3] = distance; got[4] = calories;
                got[5] = pulse; got[6] = watt; got[7] = level; got[8] = state;
            }
        });
        // Idling the main looper lets any listener call posted there run before the values are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Paired bytes read as high times 100 plus low. Time is 5 * 60 + 30 = 330, speed 255 / 10
        // = 25.5, distance 123 / 10 = 12.3, calories 105, pulse 120 and watt 150 / 10 = 15.0.
        assertArrayEquals(new double[] {330, 25.5, 80, 12.3, 105, 120, 15.0, 8, 1}, got, 1e-9);
        // The handler also stores the pulse on the WorkoutStatus singleton.
        assertEquals(120, WorkoutStatus.getInstance().getPulse());
    }

    @Test
    public void replyWithWrongChecksumCodeOrLengthIsNotTaken() {
        CommandHandler status = provider.getWokroutStatus();
        byte[] good = frame(0xF0, 0xB2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
        assertTrue(status.isExpectedData(good));
        byte[] badSum = good.clone();
        // Index 20 is the checksum byte of this 21-byte frame, so adding one breaks only the sum.
        badSum[20]++;
        assertFalse(status.isExpectedData(badSum));
        // Reply code 0xB1 in place of 0xB2, and a frame cut down to its header, are refused even
        // though each carries a valid checksum.
        assertFalse(status.isExpectedData(frame(0xF0, 0xB1, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1)));
        assertFalse(status.isExpectedData(frame(0xF0, 0xB2, 2, 1)));
    }

    @Test
    public void aSkiControlCommandWithNoStateIsTheStopCommand() {
        // The no-argument command must serialize to the same bytes as an explicit Stop, and its
        // reported length must equal that byte count.
        byte[] stop = new SKSetWorkoutControlStateCmd(SKSetWorkoutControlStateCmd.SKControlState.Stop).compactRequestData().readByteArray();
        SKSetWorkoutControlStateCmd noState = new SKSetWorkoutControlStateCmd();
        assertArrayEquals(stop, noState.compactRequestData().readByteArray());
        assertEquals(noState.getCommandLength(), stop.length);
    }
}
