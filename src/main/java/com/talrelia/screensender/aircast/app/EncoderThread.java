/*
 * Drains encoded output from a started MediaCodec on its own thread. Each chunk goes to a
 * FrameCallback as a byte array, tagged TYPE_CONFIG for codec config buffers and TYPE_DATA
 * otherwise; on an output format change the csd-0 and csd-1 buffers are also sent as TYPE_DATA.
 * run loops until exitRequested is set by exit, by an end-of-stream buffer, or by an
 * IllegalStateException or IOException from the codec or the callback. setCallback must be called
 * before start.
 */
package com.talrelia.screensender.aircast.app;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class EncoderThread extends Thread {
    public static final int TYPE_CONFIG = 1;
    public static final int TYPE_KEY = 2;
    public static final int TYPE_DATA = 3;
    public MediaCodec codec;
    public FrameCallback callback = null;
    public volatile boolean exitRequested;
    public static final String TAG = "EncoderThread";
    public static final int TIMEOUT_US = 60000;

    public EncoderThread(MediaCodec codec) {
        this.codec = codec;
    }

    public void setCallback(FrameCallback callback) {
        this.callback = callback;
    }

    public void exit() {
        Log.d(TAG, "exit() called");
        if(codec!=null){
            // Signalling end of input makes the encoder emit a buffer flagged end-of-stream, which
            // the run loop uses to leave its loops. The flag is also set here so the outer loop
            // ends even if that buffer never arrives.
            codec.signalEndOfInputStream();
        }
        exitRequested=true;
    }

    @Override
    public void run() {
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        int outPutBufferIndex = -1;
        while (!exitRequested) {
            try {
                // A timeout of -1 blocks until the encoder has output or a status such as a format
                // change.
                outPutBufferIndex = codec.dequeueOutputBuffer(bufferInfo, -1);
                while (outPutBufferIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // Checked before the buffer is handed on, so the final end-of-stream buffer is
                    // still delivered and released before the loop stops.
                    exitRequested = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                    if (outPutBufferIndex >= 0) {
                        ByteBuffer encodeBuffer = codec.getOutputBuffer(outPutBufferIndex);
                        ((Buffer) encodeBuffer).position(bufferInfo.offset);
                        ((Buffer) encodeBuffer).limit(bufferInfo.offset + bufferInfo.size);
                        byte[] outData = new byte[bufferInfo.size];
                        encodeBuffer.get(outData, 0, bufferInfo.size);
                        ((Buffer) encodeBuffer).clear();
                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            callback.onEncodedFrame(outData, TYPE_CONFIG);
                        } else {
                            callback.onEncodedFrame(outData, TYPE_DATA);
                        }
                        codec.releaseOutputBuffer(outPutBufferIndex, false);
                    } else if (outPutBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        Log.d(TAG, "INFO OUTPUT FORMAT CHANGED");
                        this.handleFormatChanged(codec.getOutputFormat());
                    }
                    // Once exit is requested, no further blocking dequeue is made; forcing the
                    // try-again value ends the inner loop.
                    outPutBufferIndex = exitRequested ? MediaCodec.INFO_TRY_AGAIN_LATER
                            : codec.dequeueOutputBuffer(bufferInfo, -1);
                }
            } catch (IllegalStateException | IOException e) {
                Log.e(TAG, "EncoderThread ex:" + e.getMessage());
                // Ends the outer loop too, so an error thrown by the callback, such as a failed
                // socket write, stops the thread.
                exitRequested = true;
            }
            finally {
                try {
                    if(outPutBufferIndex>=0){
                       codec.releaseOutputBuffer(outPutBufferIndex,false);
                    }
                } catch (IllegalStateException e) {
                    Log.e(TAG, "EncoderThread release ");
                }
            }
        }
    }

    public final void handleFormatChanged(MediaFormat mediaFormat) throws IOException {
        int size;
        ByteBuffer sps = mediaFormat.getByteBuffer("csd-0");
        ByteBuffer pps = mediaFormat.getByteBuffer("csd-1");
        if (sps != null) {
            size = sps.capacity();
            byte[] spsData = new byte[size];
            sps.get(spsData, 0, size);
            callback.onEncodedFrame(spsData, TYPE_DATA);
        }

        if (pps != null) {
            size = pps.capacity();
            byte[] ppsData = new byte[size];
            pps.get(ppsData);
            callback.onEncodedFrame(ppsData, TYPE_DATA);
        }
    }

    public interface FrameCallback {
        void onEncodedFrame(byte[] bytes, int type) throws IOException;


    }
}
