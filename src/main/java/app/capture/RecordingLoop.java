/*
 * Runs on its own thread: it builds an AudioRecord from AudioCapture's settings, reports onStart
 * once recording begins, then loops read, split into whole sample frames, sink.writeFrame, and
 * reports onError on any failure. The recorder is stopped and released on every exit after it was
 * initialized.
 */
package app.capture;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;
import java.util.Arrays;

/**
 * Records the microphone as PCM in AudioCapture's format (44100 Hz, stereo, 16 bit) and hands
 * every read to the sink, until its thread is interrupted or an error ends it.
 * <p>
 * Each frame written is whole 4-byte sample frames: writeFrame gets the bytes carried over from
 * the previous read (a partial sample frame, usually none) and then the part of this read that
 * completes whole sample frames; the rest is carried to the next read.
 */
public class RecordingLoop implements Runnable {
    public static final String TAG = "RecordingLoop";

    /**
     * Bytes per sample frame across all channels; the two writeFrame parts together always hold a
     * multiple of it.
     */
    public static final int FRAME_BYTES = AudioCapture.CHANNEL_COUNT * AudioCapture.BITS_PER_SAMPLE / 8;

    public AudioSink sink;
    public LoopCallback callback;

    public RecordingLoop(AudioSink sink, LoopCallback callback) {
        this.sink = sink;
        this.callback = callback;
    }

    @Override
    public void run() {
        // getMinBufferSize returns a negative error code when the format is not supported
        int bufferSize = Math.max(AudioCapture.minBufferSize, 4096);
        AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, AudioCapture.SAMPLE_RATE,
                    AudioCapture.CHANNEL_MASK, AudioCapture.ENCODING, bufferSize);
        } catch (IllegalArgumentException | SecurityException e) {
            Log.e(TAG, "run: " + e.getMessage());
            callback.onError();
            return;
        }
        // An uninitialized recorder is released here because the finally block below only covers
        // the recording phase.
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            callback.onError();
            return;
        }
        byte[] buffer = new byte[bufferSize];
        byte[] carry = new byte[0];
        try {
            record.startRecording();
            callback.onStart();
            while (!Thread.currentThread().isInterrupted()) {
                int read = record.read(buffer, 0, buffer.length);
                if (read < 0) {
                    Log.e(TAG, "read error " + read);
                    callback.onError();
                    break;
                }
                // carry is always shorter than one sample frame. Example with 4-byte frames: carry
                // 2 and read 4097 give total 4099 and whole 4096, so writeFrame gets the 2 carried
                // bytes plus 4094 read bytes, and the last 3 bytes become the new carry.
                int total = carry.length + read;
                int whole = total - total % FRAME_BYTES;
                // Still less than one whole sample frame in total: nothing is written, and the new
                // bytes join the carry.
                if (whole == 0) {
                    byte[] joined = Arrays.copyOf(carry, total);
                    System.arraycopy(buffer, 0, joined, carry.length, read);
                    carry = joined;
                    continue;
                }
                int used = whole - carry.length;
                sink.writeFrame(carry, Arrays.copyOf(buffer, used));
                carry = Arrays.copyOfRange(buffer, used, read);
            }
        } catch (IOException | IllegalStateException e) {
            Log.e(TAG, "run: " + e.getMessage());
            callback.onError();
        } finally {
            try {
                record.stop();
            } catch (IllegalStateException ignored) {
            }
            record.release();
        }
    }

    /**
     * Takes one frame as two consecutive parts of the PCM stream.
     */
    public interface AudioSink {
        void writeFrame(byte[] data, byte[] data2) throws IOException;
    }

    public interface LoopCallback {
        void onError();

        void onStart();
    }
}
