/*
 * Streams 16-bit stereo PCM at 44100 Hz to a sink over one TCP connection. start connects the
 * socket and writes a 20-byte parameter header. startCapture then hands the same socket and start
 * time to a MicRecorder when the setting selects the microphone. stopCapture stops whichever
 * recorder is held and clears its field, and destroy runs stopCapture before closing the shared
 * socket.
 */
package app.capture;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.projection.MediaProjection;
import android.util.Log;

import app.sink.Sink;

import com.talrelia.screensender.aircast.settings.Setting;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;

public class AudioCapture {
    public static final String TAG = "AudioCapture";

    public static final int SAMPLE_RATE = 44100;

    public static final int CHANNEL_MASK = AudioFormat.CHANNEL_IN_STEREO;

    public static final int CHANNEL_COUNT = 2;

    public static final int BITS_PER_SAMPLE = 16;

    public static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * Computed once at class load from the fixed format; here it is used only in the log line of
     * buildAudioParams.
     */
    public static final int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_MASK, ENCODING);

    public Socket socket;

    public MicRecorder micCapture;

    public long startTimeNanos;

    public SystemAudioCapture systemCapture;

    public final byte[] buildAudioParams(boolean audioDisable) {
        // Five big-endian ints fill exactly 20 bytes: enabled flag, channel count, sample rate, a
        // zero field and bits per sample, so an enabled stream sends 1, 2, 44100, 0, 16.
        ByteBuffer buffer = ByteBuffer.allocate(20); 
        buffer.clear();
        buffer.putInt(audioDisable ? 0 : 1); 

        
        buffer.putInt(CHANNEL_COUNT); 

        
        buffer.putInt(SAMPLE_RATE); 

        int frameTimeDeltaNs = 0;
        buffer.putInt(frameTimeDeltaNs); 


        
        buffer.putInt(BITS_PER_SAMPLE);

        Log.d(TAG, "getAudioParam() called with: audioDisable = [" + audioDisable + "]" + (minBufferSize / 4));
        return buffer.array();
    }

    public void startCapture() {
        Log.d(TAG, "startCapture() called");
        Setting.EncodeAudio encodeAudio = Setting.get().getEncodeAudio();
        // Only the MIC value starts a recorder; any other setting leaves capture idle while the
        // socket stays open.
        switch (encodeAudio) {
            case MIC:
                micCapture = new MicRecorder(socket, startTimeNanos);
                micCapture.start();
                break;
        }

    }


    public void stopCapture() {
        Log.d(TAG, "stopCapture() called");
        if (micCapture != null) {
            micCapture.stop();
            micCapture = null;
        }
        if (systemCapture != null) {
            systemCapture.stopCapture();
            systemCapture = null;
        }


    }


    public void start(Sink sink, long startTimeNanos, MediaProjection mMediaProjection) {
        this.startTimeNanos = startTimeNanos;
        try {
            socket = new Socket();

            // Standard Java hint that ranks short connection time above latency, and latency above
            // bandwidth.
            socket.setPerformancePreferences(2, 1, 0);
            socket.setTcpNoDelay(true);
            socket.setKeepAlive(true);
            socket.setTrafficClass(0x10);

            SocketAddress socketAddress = new InetSocketAddress(sink.getHost(), sink.getAacPort());
            // Waits at most 5000 ms; a failure is caught below and returns before any recorder
            // starts.
            socket.connect(socketAddress, 5000);

            boolean audioDisable = Setting.get().getEncodeAudio() == Setting.EncodeAudio.OFF;
            byte[] bytes = buildAudioParams(audioDisable);
            // The header must go out before startCapture, because the recorder then writes its
            // frames on this same stream.
            socket.getOutputStream().write(bytes, 0, bytes.length);
            socket.getOutputStream().flush();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        startCapture();

    }


    public void destroy() {
        Log.d(TAG, "destroy() called");
        // Recorders are stopped first so they stop writing before the socket they share is closed.
        stopCapture();
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            socket = null;
        }

    }
}
