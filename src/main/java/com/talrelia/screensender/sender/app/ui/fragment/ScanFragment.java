/*
 * Scans QR codes with the camera and sends a connect request to the sink a code describes.
 * onViewCreated binds the views and requests camera permission, and onCameraPermissionGranted then
 * builds cameraScan with a QR-only analyzer and starts the camera, after which each decoded result
 * reaches onScanResultCallback. onResume and onPause start and stop the camera and register and
 * unregister syncReceiver, which only shows online and offline toasts, and onDestroy releases the
 * camera. onCreateView inflates a different layout when SafetyConfirmation.check does not return
 * 1.
 */
package com.talrelia.screensender.sender.app.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.view.PreviewView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talrelia.screensender.R;
import com.talrelia.screensender.sender.app.BQSSMainActivity;
import com.google.zxing.Result;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.BaseCameraScan;
import com.king.camera.scan.CameraScan;
import com.king.view.viewfinderview.ViewfinderView;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.analyze.MultiFormatAnalyzer;

import app.broadcast.BroadcastActions;
import app.sink.Sink;
import app.sink.SinkManager;
import app.util.ToastUtils;

import java.util.Objects;

/**
 * 扫码模块
 */
public class ScanFragment extends AppFragment implements CameraScan.OnScanResultCallback<Result>
{
    public static final String TAG = "ScanFragment";

    /**
     * Of the eight registered actions only the two sink status actions are acted on; the rest
     * match no case.
     */
    public final BroadcastReceiver syncReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            Log.d(TAG, "onReceive()  intent = [" + intent + "]");
            String action = Objects.requireNonNull(intent.getAction());
            switch (action)
            {
                case BroadcastActions.RTC_SINK_ONLINE:
                    ToastUtils.showToast(ToastUtils.CONN_OK, ScanFragment.this.context);
                    break;
                case BroadcastActions.RTC_SINK_OFFLINE:
                    //  对方不在线
                    ToastUtils.showToast(ToastUtils.PEER_OFFLINE, ScanFragment.this.context);
                    break;
            }
        }
    };

    public PreviewView previewView;
    public ViewfinderView viewfinderView;
    public View flashView;

    /**
     * Stays null until camera permission is granted, which is why every lifecycle use checks it
     * first.
     */
    public CameraScan<Result> cameraScan;

    private void registerCastReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.LOCAL_CAST_STARTED);
        filter.addAction(BroadcastActions.LOCAL_CAST_STOPPED);
        filter.addAction(BroadcastActions.RTC_SINK_OFFLINE);
        filter.addAction(BroadcastActions.RTC_CAST_START);
        filter.addAction(BroadcastActions.RTC_REQUEST);
        filter.addAction(BroadcastActions.RTC_CAST_REFUSED);
        filter.addAction(BroadcastActions.CAST_CODE_CHANGED);
        filter.addAction(BroadcastActions.RTC_SINK_ONLINE);
        LocalBroadcastManager.getInstance(context).registerReceiver(syncReceiver, filter);
    }

    @Override
    public void onCameraPermissionGranted()
    {
        //  配置扫码插件
        DecodeConfig decodeConfig = new DecodeConfig();
        // QR_CODE_HINTS limits decoding to QR codes, and turning off full-area scan makes only the
        // rectangle set on the next lines get analyzed.
        decodeConfig.setHints(DecodeFormatManager.QR_CODE_HINTS)
                .setFullAreaScan(false)    //设置是否全区域识别
                .setAreaRectRatio(0.8f)     //设置识别区域比例
                .setAreaRectVerticalOffset(0)   //设置识别区域垂直方向偏移量
                .setAreaRectHorizontalOffset(0); //设置识别区域水平方向偏移量

        // With auto-stop off, analysis keeps running after a result, so onScanResultCallback stops
        // the camera itself after a request or a rejected code.
        cameraScan = new BaseCameraScan<>(this, previewView);
        cameraScan.setOnScanResultCallback(this)
                .setVibrate(true)
                .setNeedTouchZoom(true)
                .setAutoStopAnalyze(false)
                .setAnalyzer(new MultiFormatAnalyzer(decodeConfig))
                .startCamera();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Log.d(TAG, "onCreateView()   ");
        View ui = inflater.inflate(R.layout.bq_ss_app_scan_fragment, container, false);
        if (SafetyConfirmation.check(BQSSMainActivity.appId, getContext().getPackageName()) != 1) {
            ui = inflater.inflate(R.layout.bq_ss_app_activity_main, container, false);
        }
        return ui;
    }

    @Override
    public void onDestroy()
    {
        Log.d(TAG, "onDestroy() called");
        // Releases the camera only if permission was granted and cameraScan was built.
        if (cameraScan != null) cameraScan.release();
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The camera is stopped on pause and restarted in onResume, which also restarts it after a
        // scan stopped it.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(syncReceiver);
        if (cameraScan != null)
        {
            //  停止摄像头
            cameraScan.stopCamera();
        }
        Log.d(TAG, "onPause() ");
    }

    @Override
    public void onResume()
    {
        Log.d(TAG, "onResume() ");
        super.onResume();
        registerCastReceiver();
        if (cameraScan != null)
        {
            //  开启摄像转换
            cameraScan.startCamera();
        }
    }

    /**
     * Expected payload: a prefix, "&z=", then name, host, type and code joined by "#:#". For
     * "x&z=TV#:#h#:#2#:#123456", name is "TV", message is "h", type is 2 and code is "123456", so
     * the sink is looked up by code.
     */
    @Override
    public void onScanResultCallback(AnalyzeResult<Result> result)
    {
        Log.d(TAG, "onResultCallback() called with: result = [" + result + "]");
        String name;
        String code = null;
        String message;
        String text;

        // Type stays 1 only if parsing fails before a value is read. A code is kept only when both
        // type and code parse.
        int type = 1;

        text = result.getResult().getText();
        //  检测二维码是否满足识别标准
        if (!text.contains("#:#"))
        {
            cameraScan.stopCamera();
            BroadcastActions.sendAction(getContext(), BroadcastActions.GO_SEARCH_TAB);
            ToastUtils.showToast(ToastUtils.QRCODE_ERR, getActivity());
            return;
        }
        String[] sp = text.split("&z=");
        // Exactly one "&z=" is required; "a&z=b&z=c" gives three parts and "a&z=" gives one, and
        // both return without a toast and with the camera still running.
        if (sp.length != 2) return;
        message = sp[1];
        sp = message.split("#:#");
        // Fewer than two "#:#" fields, such as "TV" alone, also returns silently.
        if (sp.length < 2) return;
        name = sp[0];
        message = sp[1];
        // A missing or non-numeric type, or a missing code, leaves code null, so the lookup below
        // falls back to findByHost.
        try
        {
            // For "TV#:#h#:#2", the type parses to 2 but sp[3] is missing, so code ends up null
            // and the sink is looked up by host "h".
            type = Integer.parseInt(sp[2]);
            code = sp[3];
        }catch(Exception ex)
        {
            Log.e(TAG, "parseMessage: ex " + ex.getMessage() + "@" + text);
            code = null;
        }
        Log.d(TAG, "onResultCallback()   [" + code + "]" + name + "]" + message + "]");
        Sink sink;
        // Without a code, the message field, the sink's host, is passed to findByHost.
        if (code == null) sink = SinkManager.Holder.INSTANCE.findByHost(message);
        else sink = SinkManager.Holder.INSTANCE.findByCode(code);

        // An unknown sink is built from the trimmed scanned fields with location LOCATION_NEAR. It is added to
        // the manager before the connect request is sent.
        if (sink == null)
        {
            // The host lookup above used the untrimmed message, while the new sink stores trimmed
            // name and host.
            sink = new Sink(code,
                    name.trim(),
                    message.trim(), type,
                    true);
            sink.location = Sink.LOCATION_NEAR;
            SinkManager.Holder.INSTANCE.addSink(sink);
        }

        Log.d(TAG, "onResultCallback()  " + sink.toString());
        // Stopping the camera right after the request keeps the still-running analyzer from
        // sending the same request again.
        sendConnectRequest(sink);
        if (cameraScan != null) cameraScan.stopCamera();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        Log.d(TAG, "onViewCreated() called ");
        previewView = view.findViewById(R.id.previewView);
        viewfinderView = view.findViewById(R.id.viewfinderView);
        flashView = view.findViewById(R.id.ivFlash);
        flashView.setVisibility(View.INVISIBLE);
        // Camera setup happens in onCameraPermissionGranted, not here.
        requestCameraPermission();
    }
}
