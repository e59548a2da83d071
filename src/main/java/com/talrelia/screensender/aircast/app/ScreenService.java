/*
 * Foreground service that mirrors the screen to a sink. A MediaProjection feeds a virtual display
 * whose surface is the input of an AVC MediaCodec encoder, and EncoderThread drains that encoder
 * into onEncodedFrame, which writes each frame with a small header to a TCP socket opened on first
 * use. Static helpers request projection consent and start or stop the service. onStartCommand
 * reads the sink, result code and projection data and starts casting. onCreate sets up wake and
 * Wi-Fi locks, the notification, an orientation listener that rebuilds the encoder at the new
 * size, and a local receiver that toggles microphone capture. A write failure stops the service,
 * and onDestroy tears everything down through destroyDisplay.
 */
package com.talrelia.screensender.aircast.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talrelia.screensender.R;
import com.talrelia.screensender.aircast.RenderApplication;
import com.talrelia.screensender.aircast.settings.Setting;

import app.sink.Sink;
import app.sink.SinkManager;

import app.capture.AudioCapture;

import app.connection.Heartbeat;

import app.broadcast.BroadcastActions;
import broadcast.WakeHelper;

import notification.NotificationHelper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ScreenService extends Service implements EncoderThread.FrameCallback {
    public static final String TAG = "ScreenService";
    public static final int RESULT_OK = -1;
    public static final int MICROS_PER_SECOND = 1000000;
    /**
     * 100000 microseconds: the encoder repeats the last frame after 100 ms without a new one, so a
     * still screen keeps producing output.
     */
    public static final int REPEAT_FRAME_AFTER_US = 100000;
    public static final int FRAME_RATE = 30;
    public static final String KEY_MAX_FPS = "max-fps-to-encoder";
    public static final int I_FRAME_INTERVAL = 5;
    public static final String KEY_WIDTH = "width";
    public static final String KEY_HEIGHT = "height";
    public static final String VIRTUAL_DISPLAY_NAME = "screengo";
    public static final int CMD_NONE = 0;
    public static final int CMD_RESTART = 1;
    public static final int CMD_STOP = 2;
    public static final int CMD_START = 3;
    public static final int ALIGNMENT = 8;
    public static final int MAX_RETRIES = 6;
    public static final int HEADER_SIZE = 32;

    public Intent projectionData;
    public int resultCode;
    public int densityDpi;
    public Sink sink;
    public MediaCodec mediaCodec;
    public Socket socket;
    public OutputStream socketOutput;
    public VirtualDisplay virtualDisplay;
    public AudioCapture audioCapture;
    public MediaProjection mediaProjection;
    public EncoderThread encoderThread;
    public MediaProjectionManager projectionManager;
    public int encodeWidth;
    public int encodeHeight;
    public Heartbeat heartbeat;
    /**
     * Reused for every frame. Only its first 12 bytes are ever written, so the remaining 20 stay
     * zero from allocate.
     */
    public ByteBuffer header = ByteBuffer.allocate(HEADER_SIZE);
    public Size screenSize;
    public OrientationEventListener orientationListener;
    public WifiManager.WifiLock wifiLock;
    public WifiManager.WifiLock lowLatencyWifiLock;
    public WakeHelper wakeHelper;
    public long startTimeMillis;
    /**
     * Reset by each createRecordSession, so frame header timestamps restart after an orientation
     * change rebuilds the session.
     */
    public long startTimeNanos;
    /**
     * Local broadcasts switch microphone capture on or off. They are ignored until startCasting
     * has created audioCapture, and an intent without an action throws from requireNonNull.
     */
    public final BroadcastReceiver micReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive() called with:  intent = [" + intent + "]");
            switch (Objects.requireNonNull(intent.getAction())) {
                case BroadcastActions.START_MIC_CAPTURE:
                    if (audioCapture != null) {
                        audioCapture.startCapture();
                    }
                    break;
                case BroadcastActions.STOP_MIC_CAPTURE:
                    if (audioCapture != null) {
                        audioCapture.stopCapture();
                    }
                    break;
            }
        }
    };

    public static boolean isServiceRunning(Context ctx, String name) {
        ActivityManager manager = (ActivityManager) ctx.getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo s : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (name.equals(s.service.getClassName())) {
                Log.d("", "service running  " + name);
                return true;
            }
        }
        return false;
    }

    /**
     * Rounds both sides down to a multiple of 8 and, when maxSize is positive, scales the longer
     * side down to maxSize. A maxSize of 0 only rounds, as initScreenMetrics uses it, so 1080x2340
     * becomes 1080x2336.
     */
    public static Size computeEncodeSize(int origWidth, int origHeight, int maxSize) {
        int width = origWidth & ~7;
        int height = origHeight & ~7;
        if (maxSize > 0) {
            boolean portrait = height > width;
            int major = portrait ? height : width;
            int minor = portrait ? width : height;
            if (major > maxSize) {
                // scale the shorter side and round it to a multiple of 8
                minor = minor * maxSize / major + 4 & ~7;
                major = maxSize;
            }
            width = portrait ? minor : major;
            height = portrait ? major : minor;
        }
        return new Size(width, height);
    }

    /**
     * Tears down in dependency order. The overlay and current sink are cleared and
     * LOCAL_CAST_STOPPED is sent, then audio stops. Next goes the encoder, whose input surface the
     * virtual display renders into, then the display, then the projection that owns it, and last
     * the heartbeat and socket. socket is nulled even if close throws.
     */
    public final void destroyDisplay() {
        Log.d(TAG, "destroyDisplay() called");
        RenderApplication.getInstance().hideFloatingView();
        SinkManager.Holder.INSTANCE.setCurrent(null);
        BroadcastActions.sendAction(this, BroadcastActions.LOCAL_CAST_STOPPED);
        if(audioCapture!=null){
            audioCapture.destroy();
        }
        releaseEncoder();
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        try {
            if(heartbeat!=null){
                heartbeat.stop();
            }
            if(socket!=null){
                socket.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        socket = null;
    }
    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate() called");
        super.onCreate();
        wakeHelper=new WakeHelper(getApplicationContext());
        // held while the service casts; onDestroy releases it
        wakeHelper.setEnabled(true);
        initScreenMetrics();
        orientationListener = new OrientationEventListener(this,
                SensorManager.SENSOR_DELAY_NORMAL) {
            // 0 means no configuration orientation has been read yet; the first callback stores
            // the current one.
            public int lastOrientation = 0;

            @Override
            public void onOrientationChanged(int orientation) {
                if (lastOrientation == 0) {
                    lastOrientation = getResources().getConfiguration().orientation;
                }
                // The sensor reports angles continuously, so the work below runs only when the
                // configuration orientation differs from the last one seen.
                if (lastOrientation == getResources().getConfiguration().orientation) {
                    return;
                } else {
                    lastOrientation = getResources().getConfiguration().orientation;
                }
                if (sink == null) {
                    return;
                }
                // The new size must be computed before the old encoder is released and
                // startRecording builds a session, which resizes the existing virtual display
                // instead of creating a new one.
                updateEncodeSize();
                releaseEncoder();
                startRecording();
            }
        };

        if (orientationListener.canDetectOrientation()) {
            Log.v(TAG, "Can detect orientation");
            orientationListener.enable();
        } else {
            Log.v(TAG, "Cannot detect orientation");
            orientationListener.disable();
        }
        showNotification();
        try {
            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "Moonlight High Perf Lock");
            // Not reference-counted, so the single release in onDestroy drops the lock however
            // often it was acquired.
            wifiLock.setReferenceCounted(false);
            wifiLock.acquire();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                lowLatencyWifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL_LOW_LATENCY, "Moonlight Low Latency Lock");
                lowLatencyWifiLock.setReferenceCounted(false);
                lowLatencyWifiLock.acquire();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        startTimeMillis = System.currentTimeMillis();
        // Unregistered first thing in onDestroy.
        registerMicReceiver();
    }

    public final void showNotification() {
        NotificationHelper.startForeground(getApplicationContext(), this,RenderApplication.getClsMain());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy() called");
        // The mic receiver goes first so no capture starts mid-teardown, then the cast itself,
        // then foreground state, the orientation listener and the locks taken in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(micReceiver);
        destroyDisplay();
        stopForeground(true);
        orientationListener.disable();
        wakeHelper.setEnabled(false);
        if(lowLatencyWifiLock!=null){
            lowLatencyWifiLock.release();
        }
        if(wifiLock!=null){
            wifiLock.release();
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand() called with: intent = [" + intent + "], flags = [" + flags + "], startId = [" + startId + "]");
        super.onStartCommand(intent, flags, startId);
        if (intent != null) {
            // CMD_NONE, which is also the value when the extra is absent, is handled like
            // CMD_START.
            int cmd = intent.getIntExtra("cmd", CMD_NONE);
            switch (cmd) {
                case CMD_NONE:
                case CMD_START:
                    Log.d(TAG, "start all");
                    try {
                        // These extras are put by startWithSink. Any exception from startCasting
                        // is only logged, and the service keeps running.
                        sink = (Sink) intent.getSerializableExtra("sink");
                        resultCode = intent.getIntExtra("resultCode", 0);
                        projectionData = intent.getParcelableExtra("data");
                        startCasting();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "create transport error!");
                    }
                    break;
                case CMD_STOP:
                    Log.d(TAG, "stop all");
                    stopSelf();
                    break;
                case CMD_RESTART:
                    Log.d(TAG, "restart all");
                    break;
                default:
                    break;
            }
        }
        // START_STICKY lets the system recreate the service with a null intent, which the null
        // check above skips.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Reads densityDpi for the virtual display, and the screen size rounded down to multiples of 8
     * that remote sinks encode at.
     */
    public final void initScreenMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        if (display != null) {
            display.getRealMetrics(displayMetrics);
            this.densityDpi = displayMetrics.densityDpi;
            Point point = new Point();
            display.getSize(point);
            screenSize = computeEncodeSize(point.x,point.y,0);
            Log.d(TAG, "onStartCommand() called with: intent = [" + screenSize);
        }
    }

    /**
     * Swaps width and height in portrait so the encoded frame has the screen's shape. A remote
     * sink on a 1080x2336 screen gets 1080x2336 in portrait and 2336x1080 in landscape, and the
     * 1920x1080 preset becomes 1080x1920 in portrait. sink must be set.
     */
    public final void updateEncodeSize() {
        encodeWidth = getEncodeScreenResolution().get(KEY_WIDTH);
        encodeHeight = getEncodeScreenResolution().get(KEY_HEIGHT);
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            encodeWidth = getEncodeScreenResolution().get(KEY_HEIGHT);
            encodeHeight = getEncodeScreenResolution().get(KEY_WIDTH);
        }
    }

    /**
     * Remote sinks use the screen's longer side as width and the shorter as height, so a 1080x2336
     * screen yields width 2336, height 1080 in either orientation. Other sinks use the configured preset, falling back to
     * 1280x720. sink must be set.
     */
    public final Map<String, Integer> getEncodeScreenResolution() {
        Map<String, Integer> map = new HashMap<>(2);
        if (sink.isRemoteType()) {
            map.put(KEY_WIDTH, Math.max(screenSize.getWidth(), screenSize.getHeight()));
            map.put(KEY_HEIGHT, Math.min(screenSize.getWidth(), screenSize.getHeight()));
        } else {
            switch (Setting.get().getEncodeResolution()) {
                case S1920x1080:
                    map.put(KEY_WIDTH, 1920);
                    map.put(KEY_HEIGHT, 1080);
                    break;
                case S2340x1080:
                    map.put(KEY_WIDTH, 2340);
                    map.put(KEY_HEIGHT, 1080);
                    break;
                case S2560x1440:
                    map.put(KEY_WIDTH, 2560);
                    map.put(KEY_HEIGHT, 1440);
                    break;
                default:
                    map.put(KEY_WIDTH, 1280);
                    map.put(KEY_HEIGHT, 720);
                    break;
            }
        }
        Log.d(TAG, "getEncodeScreenResolution() called " + map.toString());
        return map;
    }

    public static boolean isRunning(Context ctx) {
        return isServiceRunning(ctx, ScreenService.class.getCanonicalName());
    }

    public final void registerMicReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.START_MIC_CAPTURE);
        intentFilter.addAction(BroadcastActions.STOP_MIC_CAPTURE);
        LocalBroadcastManager.getInstance(this).registerReceiver(micReceiver, intentFilter);
    }

    /**
     * The size is fixed first, then createRecordSession starts the video session and obtains
     * mediaProjection. The audio thread then receives that projection and the same startTimeNanos
     * that the video headers count from.
     */
    public final void startCasting() throws IOException {
        updateEncodeSize();
        createRecordSession(resultCode, projectionData);
        audioCapture = new AudioCapture();
        new Thread(() -> audioCapture.start(sink, startTimeNanos, mediaProjection)).start();
        BroadcastActions.sendAction(this, BroadcastActions.LOCAL_CAST_STARTED);

        NotificationHelper.updateTitle(this, getString(R.string.bq_ss_casting));
    }

    /**
     * Returns false on success and true on failure, so connectSocket() && connectSocket() in
     * onEncodedFrame tries a second time only after a first failure.
     */
    public final boolean connectSocket() {
        try {
            socket = new Socket();
            // 2 MB send buffer; linger 0 makes close reset the connection and drop unsent data;
            // preferences rank connection time over latency over bandwidth; traffic class 0x10 is
            // the low-delay bit; connect waits at most 5000 ms.
            socket.setSendBufferSize(1024 * 1024 * 2);
            socket.setSoLinger(true, 0);
            socket.setPerformancePreferences(2, 1, 0);
            socket.setTcpNoDelay(true);
            socket.setKeepAlive(true);
            socket.setTrafficClass(0x10);
            socket.connect(new InetSocketAddress(sink.getHost(), sink.getH264Port()), 5000);
            socketOutput = socket.getOutputStream();
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
            return true;
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, ScreenService.class);
    }

    /**
     * exit signals end of stream to the encoder thread before the codec is stopped and released.
     * The virtual display is then detached from the released input surface so a later session can
     * attach a new one. Exceptions are swallowed and mediaCodec is still nulled, so a repeat call
     * does nothing.
     */
    public final void releaseEncoder() {
        if (mediaCodec != null) {
            try {
                encoderThread.exit();
                mediaCodec.stop();
                mediaCodec.release();
                virtualDisplay.setSurface(null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            mediaCodec = null;
        }
    }

    public final void startRecording() {
        Log.d(TAG, "startRec() called " + sink.toString());
        // Posting to the main looper runs createRecordSession after the current callback returns.
        // Without projectionData from onStartCommand nothing is rebuilt.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (projectionData != null) {
                try {
                    createRecordSession(resultCode, projectionData);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "create transport error!");
                }
            }
        }, 0);
    }

    @Override
    public void onEncodedFrame(byte[] bytes, int type) throws IOException {
        try {
                if (socket == null) {
                    // connect lazily, one retry before giving up
                    if (connectSocket()&&connectSocket()) {
                        throw new IOException();
                    }
                }
                // Empty chunks are skipped. Each frame goes out as the header followed by the
                // payload and is flushed at once.
                if (socketOutput != null && bytes.length > 0) {
                    writeHeader(bytes.length, type);
                    socketOutput.write(bytes);
                    socketOutput.flush();
                }
        } catch (IOException ex) {
            Log.d(TAG, "onEncodeAFrame() ex = [" + ex.getMessage());
            intentToStop(this);
            ex.printStackTrace();
            throw ex;
        }
    }

    /**
     * Fields are big-endian ints, the ByteBuffer default. Remote sinks get 8 bytes: size, then
     * milliseconds since startTimeNanos. Other sinks get all 32 bytes, with the type at offset 8
     * and zeros after it. Example: a 1500-byte frame 40 ms in starts 00 00 05 DC 00 00 00 28.
     */
    public final void writeHeader(int size, int type) throws IOException {
        ((Buffer) header).clear();
        header.putInt(size);
        int ms = (int) ((System.nanoTime() - startTimeNanos) / 1000000);
        header.putInt(ms);

        if (sink.isRemoteType()) {
            socketOutput.write(header.array(), 0, 8);
        } else {
            header.putInt(type);
            socketOutput.write(header.array());

        }
    }

    public final void createRecordSession(int resultCode, Intent data) throws IOException {
        Log.d(TAG, "createRecordSession() called with: resultCode = [" + resultCode + "], data = [" + data + "]");
        startTimeNanos = System.nanoTime();
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, encodeWidth, encodeHeight);
        // The setting is in megabits with 1024-based units, so 8 becomes 8388608 bits per second.
        format.setInteger(MediaFormat.KEY_BIT_RATE, Setting.get().getEncodeBitrate() * 1024 * 1024);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
        format.setLong(MediaFormat.KEY_REPEAT_PREVIOUS_FRAME_AFTER, REPEAT_FRAME_AFTER_US);
        format.setFloat(KEY_MAX_FPS, FRAME_RATE);
        mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // The input surface must be created after configure and before start.
        Surface inputSurface = mediaCodec.createInputSurface();

        projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (mediaProjection == null) {
            // Obtained once from the consent result and reused by every later session.
            mediaProjection = projectionManager.getMediaProjection(resultCode, data);
        }
        // A projection makes one virtual display; a new session resizes it onto the new surface.
        if (virtualDisplay == null) {
            virtualDisplay = mediaProjection.createVirtualDisplay(VIRTUAL_DISPLAY_NAME, encodeWidth, encodeHeight, densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION, inputSurface, null, null);
        } else {
            virtualDisplay.resize(encodeWidth, encodeHeight, densityDpi);
            virtualDisplay.setSurface(inputSurface);
        }
        // The callback is set before the thread starts, and the codec is started first so the
        // thread's first dequeue is valid.
        encoderThread = new EncoderThread(mediaCodec);
        encoderThread.setName(TAG);
        encoderThread.setCallback(this);
        mediaCodec.start();
        encoderThread.start();
    }

    public final void showToast(int stringId) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getApplicationContext(), stringId, Toast.LENGTH_LONG).show());
    }

    public static void intentToStop(Context ctx) {
        Log.d(TAG, "intentToStop() called ");
        if (isServiceRunning(ctx, ScreenService.class.getCanonicalName())) {
            ctx.stopService(createIntent(ctx));
        }
    }

    /**
     * Ends a running cast; does nothing when ScreenService is not running.
     */
    public static void stopIfRunning(Context ctx) {
        if (isRunning(ctx)) {
            intentToStop(ctx);
        }
    }

    public static void startWithCommand(Context context, int cmd) {
        Intent intent = createIntent(context);
        intent.putExtra("cmd", cmd);
        context.startService(intent);
    }

    public static void start(Context context) {
        startWithCommand(context, CMD_NONE);
    }

    public static void startWithSink(Context context, Sink sink, Intent intentData) {
        // A null sink starts nothing; otherwise it becomes SinkManager's current sink and travels
        // in the intent with the projection data.
        if (sink != null) {
            Log.d(TAG, "start() " + sink.getHost());
            SinkManager.Holder.INSTANCE.setCurrent(sink);
            Intent intent = createIntent(context);
            intent.putExtra("resultCode", RESULT_OK);
            intent.putExtra("sink", sink);
            intent.putExtra("data", intentData);
            context.startForegroundService(intent);
        }
    }

    /**
     * Opens the system screen-capture consent screen. The data Intent it returns to the activity
     * under requestCode is the one startWithSink takes as intentData.
     */
    public static void requestProjection(Activity activity, int requestCode) {
        MediaProjectionManager projectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        activity.startActivityForResult(projectionManager.createScreenCaptureIntent(), requestCode);
    }
}
