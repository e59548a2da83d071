/*
 * Sends framed microphone audio over a socket supplied by the caller. start takes the socket's
 * output stream and runs a RecordingLoop on a named thread, passing itself as the sink. The loop's
 * callback forwards start and error events to the listener, and an error also triggers stop. Each
 * frame written through writeFrame carries an 8-byte header before its payload.
 */
package app.capture;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;

public class MicRecorder implements RecordingLoop.AudioSink {
    public static final String TAG = "MicRecording";

    public static final int STATE_ERROR = 0x01;
    public static final int STATE_RUNNING = 0x02;
    public static final int STATE_STOPPED = 0x03;


    public OutputStream output;
    /**
     * Reused for every frame header, so frames must not be written from two threads at once.
     */
    public ByteBuffer buffer = ByteBuffer.allocate(8);
    public Socket socket;
    public Thread recordingThread;
    public long startTimeNanos;

    public MicRecorder(Socket socket, long startTimeNanos) {
        this.socket = socket;
        this.startTimeNanos = startTimeNanos;
    }

    public interface RecordingListener {
        /**
         * 开始录音
         */
        void onStart();

        /**
         * 录音错误
         *
         * @param error
         */
        void onError(int error);

        /**
         * 结束录音
         */
        void onFinish();
    }

    /**
     * The default listener only logs, so start and stop work without calling setListener.
     */
    public RecordingListener listener = new RecordingListener() {
        @Override
        public void onStart() {
            Log.d("MAIN", "onStart ");
        }

        @Override
        public void onError(int error) {
            Log.d("MAIN", "onError " + error);
        }

        @Override
        public void onFinish() {
            Log.d("MAIN", "onFinish ");
        }
    };

    public void setListener(RecordingListener listener) {
        this.listener = listener;
    }


    /**
     * 结束录音
     */
    public synchronized void stop() {
        Log.d(TAG, "Recording stopped ");
        // Interrupting only sets the thread's flag; onFinish fires only when a thread was held, so
        // a second stop is silent.
        if (recordingThread != null) {
            recordingThread.interrupt();
            recordingThread = null;
            listener.onFinish();
        }
    }


    /**
     * 开始录音 异步模式
     */
    public synchronized void start() {
        if (socket == null) {
            // A missing socket is reported with the STOPPED code and no thread is created.
            listener.onError(STATE_STOPPED);
            return;
        }
        try {
            if (recordingThread != null) {
                // Restarting first stops the old thread, which also fires onFinish.
                stop();
            }
            output = socket.getOutputStream();
            recordingThread = new Thread(new RecordingLoop(this, new RecordingLoop.LoopCallback() {
                @Override
                public void onError() {
                    // Errors from the loop are reported with the RUNNING code.
                    listener.onError(STATE_RUNNING);
                    MicRecorder.this.stop();
                }

                @Override
                public void onStart() {
                    listener.onStart();
                }
            }));
            recordingThread.setName("AudioRecordingThread");
            recordingThread.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeFrame(byte[] data, byte[] data2) throws IOException {
        // The header holds the total payload length and then the milliseconds since
        // startTimeNanos, both as big-endian ints; for example, parts of 7 and 1024 bytes give a
        // length of 1031. The cast to int wraps after about 24.8 days.
        int length = data.length + data2.length;
        buffer.clear();
        buffer.putInt(length);
        int lastTimeMs = (int) ((System.nanoTime() - startTimeNanos) / 1000000L);
        buffer.putInt(lastTimeMs);
        output.write(buffer.array());
        output.write(data, 0, data.length);
        output.write(data2, 0, data2.length);
        output.flush();
    }
}
