/*
 * Records audio played by other apps through a MediaProjection and copies it onto a socket, either
 * raw or framed. startCapture builds and starts an AudioRecord. A named thread then reads chunks
 * and writes them to the socket's output stream until it is interrupted or a write fails.
 * stopCapture ends the thread, then releases the recorder, then closes the socket, in that order.
 */
package app.capture;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.projection.MediaProjection;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;

public class SystemAudioCapture {
    public static final String TAG = "SystemAudioCapture";

    public static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    public static final int CHANNEL_MASK = AudioFormat.CHANNEL_IN_STEREO;

    public int sampleRate;

    public AudioRecord audioRecord;

    public Thread captureThread;

    public int bufferSize;

    public ByteBuffer buffer = ByteBuffer.allocate(8);

    public Socket socket;

    public OutputStream output;

    public SystemAudioCapture(Socket socket, int bufferSize, int sampleRate) {
        this.socket = socket;
        this.bufferSize = bufferSize;
        this.sampleRate = sampleRate;
    }

    public void startCapture(MediaProjection mMediaProjection, long startTimeNanos, boolean append) {
        Log.d(TAG, "startAudioCapture() called " + bufferSize + " " + AudioRecord.getMinBufferSize(sampleRate, CHANNEL_MASK, ENCODING));

        // Only playback tagged with the media, game or unknown usage is captured.
        AudioPlaybackCaptureConfiguration configuration =
                new AudioPlaybackCaptureConfiguration.Builder(mMediaProjection)
                        .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
                        .addMatchingUsage(AudioAttributes.USAGE_GAME)
                        .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN)
                        .build();

        AudioFormat audioFormat = new AudioFormat.Builder()
                .setEncoding(ENCODING)
                .setSampleRate(sampleRate)
                .setChannelMask(CHANNEL_MASK)
                .build();

        // bufferSize sets both the recorder's internal buffer and the size of each read below.
        audioRecord = new AudioRecord.Builder()
                .setAudioFormat(audioFormat)
                .setBufferSizeInBytes(bufferSize)
                .setAudioPlaybackCaptureConfig(configuration)
                .build();

        audioRecord.startRecording();

        captureThread = new Thread(() -> {
            try {
                output = socket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            // With sampleRate 44100, stereo 16-bit audio is 176400 bytes per second, so a full
            // 3528-byte read covers 20 ms.
            int readSize = bufferSize;
            byte[] audio = new byte[readSize];
            boolean isRunning = true;

            while (isRunning && !captureThread.isInterrupted()) {
                int read = audioRecord.read(audio, 0, readSize);
                // Zero or negative results are skipped and the loop reads again.
                if (read > 0) {
                    try {
                        // With append, each chunk gets the same 8-byte header as MicRecorder
                        // frames, byte count then milliseconds since startTimeNanos; without it
                        // the bytes go out with no framing.
                        if (append) {
                            buffer.clear();
                            buffer.putInt(read);
                            int timestamp = (int) ((System.nanoTime() - startTimeNanos) / 1000000L);
                            buffer.putInt(timestamp);
                            output.write(buffer.array());
                            Log.d(TAG, "audio frame = [" + read + "]" + timestamp);
                        }
                        output.write(audio, 0, read);
                        output.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed write ends the thread, but the recorder keeps running until
                        // stopCapture is called.
                        isRunning = false;
                    }
                }
            }
        });
        // The field is set before start, so the thread's isInterrupted check reads this same
        // thread.
        captureThread.setName("SystemAudioCapture");
        captureThread.start();
    }

    public void stopCapture() {
        Log.d(TAG, "stopAudioCapture() called");

        if (captureThread != null) {
            captureThread.interrupt();
            try {
                // Joining before release keeps read from running on a stopped recorder; the wait
                // lasts until the current read returns.
                captureThread.join();
            } catch (InterruptedException ignored) {
            }
            captureThread = null;
        }

        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }

        if (socket != null) {
            try {
                // Closing ends the connection for any other writer using this socket.
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
    }
}
