/*
 * Base fragment for the sender screens that connects to a sink and starts screen capture. A sink
 * chosen on another screen comes back through onActivityResult under REQUEST_SINK_SELECT and goes
 * to sendConnectRequest. That method records the sink as current in SinkManager. For a sink that
 * is not nearby, it also starts a CommandClient whose callbacks are posted to the main handler.
 * When the sink accepts, the system screen-capture prompt opens, and its result under
 * REQUEST_SCREEN_CAPTURE either starts ScreenService with the current sink or clears that sink.
 * Subclasses react through empty hooks: onCastRequested, onSinkRefused, refreshState and the two
 * permission-granted callbacks.
 */
package com.talrelia.screensender.sender.app.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.talrelia.screensender.R;
import com.talrelia.screensender.aircast.app.ScreenService;
import com.talrelia.screensender.aircast.settings.Setting;
import com.permissionx.guolindev.PermissionX;

import app.broadcast.ActivityHelper;
import app.broadcast.NetUtil;
import app.connection.CommandClient;
import app.sink.Sink;
import app.sink.SinkManager;
import app.util.ToastUtils;

public class AppFragment extends Fragment {
    public static final int REQUEST_SINK_SELECT = 2;
    /**
     * Set in onAttach and null before it, so every method that uses it assumes the fragment is
     * attached.
     */
    public Context context;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment. The
     * CommandClient callbacks post through it so that toasts and UI hooks run on that thread.
     */
    public Handler mainHandler = new Handler();
    public static final int REQUEST_SCREEN_CAPTURE = 1;
    public static final String LOG_TAG = "AppFragment";
    public static final int REQUEST_CAMERA_PERMISSION = 101;
    public static final int REQUEST_AUDIO_PERMISSION = 102;
    /**
     * Only one CommandClient is held. startCommandClient replaces it, and sendConnectRequest stops
     * the previous one before starting another.
     */
    public CommandClient commandClient;

    /**
     * Asks for CAMERA through PermissionX. onCameraPermissionGranted runs only when allGranted is
     * true; otherwise a short toast shows the permission tip. The explain dialog and the
     * go-to-settings dialog reuse the same tip, accept and cancel strings.
     */
    public void requestCameraPermission() {
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA)
                .onExplainRequestReason((scope, deniedList) -> scope.showRequestReasonDialog(deniedList, getString(R.string.bq_ss_perm_tips), getString(R.string.bq_ss_accept), getString(R.string.bq_ss_cancel)))
                .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList, getString(R.string.bq_ss_perm_tips), getString(R.string.bq_ss_accept), getString(R.string.bq_ss_cancel)))
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        Log.d(LOG_TAG, "requiresPermissionCamera() called");
                        onCameraPermissionGranted();
                    } else {
                        Toast.makeText(context, R.string.bq_ss_perm_tips, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Same flow as requestCameraPermission but for RECORD_AUDIO, ending in
     * onAudioPermissionGranted. CastFragment uses that callback to apply the mic switch.
     */
    public void requestAudioPermission() {
        PermissionX.init(this)
                .permissions(Manifest.permission.RECORD_AUDIO)
                .onExplainRequestReason((scope, deniedList) -> scope.showRequestReasonDialog(deniedList, getString(R.string.bq_ss_perm_tips), getString(R.string.bq_ss_accept), getString(R.string.bq_ss_cancel)))
                .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList, getString(R.string.bq_ss_perm_tips), getString(R.string.bq_ss_accept), getString(R.string.bq_ss_cancel)))
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        Log.d(LOG_TAG, "requiresPermissionRecordAudio() called");
                        onAudioPermissionGranted();
                    } else {
                        Toast.makeText(context, R.string.bq_ss_perm_tips, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Empty hook for subclasses, called only after a full camera grant.
     */
    public void onCameraPermissionGranted() {
    }

    public void onAudioPermissionGranted() {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(LOG_TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCREEN_CAPTURE) {
            handleScreenCaptureResult(requestCode, resultCode, data);
        } else if (requestCode == REQUEST_SINK_SELECT) {
            if (data != null) {
                Sink sink = (Sink) data.getSerializableExtra("sink");
                if (sink != null) {
                    sendConnectRequest(sink);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        Log.d(LOG_TAG, "onAttach()  ");
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Cancels and closes the last client so that its callbacks do not fire after the fragment
        // is gone.
        super.onDestroy();
        if (commandClient != null) {
            commandClient.cancelIfRunning();
            commandClient.close();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. In CastFragment this reaches panels built in onCreate, which has
        // always run by then.
        refreshState();
    }

    /**
     * Builds the client for whatever sink SinkManager holds as current, so callers must set that
     * sink first, as sendConnectRequest does. Any earlier client is only replaced in the field,
     * not stopped here.
     */
    public void startCommandClient() {
        commandClient = new CommandClient(context, SinkManager.Holder.INSTANCE.getCurrent());
        commandClient.listener = new CommandClient.CommandClientListener() {
            @Override
            public void onRefused() {
                Log.d(LOG_TAG, "onRefuse() ");
                // Listener callbacks are handed to mainHandler before any toast or hook runs,
                // because they may arrive off the main thread.
                mainHandler.post(() -> {
                    ToastUtils.showToast(ToastUtils.REFUSED, context);
                    onSinkRefused();
                });
            }

            @Override
            public void onConnecting() {
                mainHandler.post(() -> {
                    ToastUtils.showToast(ToastUtils.CONN_OK, context);
                });
            }

            @Override
            public void onAccepted() {
                Log.d(LOG_TAG, "onAccept() ");
                // Acceptance opens the capture consent prompt. Its result returns through
                // onActivityResult to handleScreenCaptureResult.
                mainHandler.post(() -> {
                    startLocalCast();
                    onCastRequested();
                });
            }

            @Override
            public void onBusy() {
                mainHandler.post(() -> {
                    ToastUtils.showToast(ToastUtils.SINK_BUSY, context);
                    onSinkRefused();
                });
            }

            @Override
            public void onError() {
                mainHandler.post(() -> {
                    ToastUtils.showToast(ToastUtils.NETWORK_ERR, context);
                    onSinkRefused();
                });
            }
        };

        commandClient.start();
    }

    public void onCastRequested() {
    }

    public void onSinkRefused() {
    }


    /**
     * Denied consent clears the current sink, shows the cancel toast, then cancels and closes the
     * client. Granted consent only closes the client and starts ScreenService with the current
     * sink and the consent Intent. The request-code check repeats the one in onActivityResult so
     * the method can also be called directly.
     */
    public final void handleScreenCaptureResult(int requestCode, int resultCode, Intent data) {
        Log.d(LOG_TAG, "handleRecordScreenRequest() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode);
        if (requestCode == REQUEST_SCREEN_CAPTURE) {
            if (resultCode != Activity.RESULT_OK) {
                SinkManager.Holder.INSTANCE.setCurrent(null);
                ToastUtils.showToast(ToastUtils.CANCEL_CAST, context);
                if (commandClient != null) {
                    commandClient.cancelIfRunning();
                    commandClient.close();
                }
            } else {
                if (commandClient != null) {
                    commandClient.close();
                }
                ScreenService.startWithSink(context, SinkManager.Holder.INSTANCE.getCurrent(), data);
                ActivityHelper.onCastStarted(getActivity());
            }
        }

    }

    public void refreshState() {

    }

    /**
     * Example: a client is running for host A. Picking a sink on host A shows the WAIT toast and
     * changes nothing. Picking host B stops the old client and any running ScreenService, sets B
     * as current, and starts a new client unless B is nearby. isRunning is checked before getHost
     * is compared.
     */
    public void sendConnectRequest(Sink sink) {
        Log.d(LOG_TAG, "sendConnectRequest: ");
        if (commandClient != null) {
            if (commandClient.isRunning() && commandClient.getHost().equals(sink.getHost())) {
                ToastUtils.showToast(ToastUtils.WAIT, context);
                return;
            } else {
                commandClient.stop();
            }
        }
        // Ends any cast in progress before the current sink changes.
        ScreenService.stopIfRunning(context);

        //设置当前要投屏的设备
        SinkManager.getInstance().setCurrent(sink);
        // Nearby sinks get no CommandClient here, so this path never reaches the capture prompt on
        // its own.
        if (sink.isNearby()) {//本地获取的设备
            SinkManager.Holder.INSTANCE.setCurrent(sink);
        } else {
            startCommandClient();
        }
    }

    /**
     * Inner class that shows the current network name and the device name from Setting. It uses
     * the enclosing fragment's context and getString.
     */
    public class WifiInfoPanel {

        public TextView networkText;
        public TextView ipText;

        public void bindViews(View view, String text) {
            networkText = view.findViewById(R.id.tvNetwork);
            ipText = view.findViewById(R.id.tvIP);

        }

        public void refreshWifiInfo() {
            Log.d(LOG_TAG, "refreshWifiInfo() called");
            // Does nothing until bindViews has found both TextViews, so a broadcast that arrives
            // before the views exist is harmless.
            if (networkText != null && ipText != null) {
                networkText.setText(getString(R.string.bq_ss_curr_network, NetUtil.getNetworkName(context))
                );
                ipText.setText(getString(R.string.bq_ss_local_name, Setting.get().getName()));
            }
        }

        public void reset() {

        }
    }

    public final void startLocalCast() {
        Log.d(LOG_TAG, "doStartCastLocal() ");

        // The accept callback is posted asynchronously and may run after detach. isAdded prevents
        // calling startActivityForResult on a fragment that is no longer attached.
        if (isAdded()) {
            MediaProjectionManager projManager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            Intent screenIntent = projManager.createScreenCaptureIntent();
            startActivityForResult(screenIntent, REQUEST_SCREEN_CAPTURE);
        }
    }

    /**
     * Uses getActivity, which is null when the fragment is detached.
     */
    public void showMessage(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showMessageRes(int strId) {
        Toast.makeText(getActivity(), strId, Toast.LENGTH_SHORT).show();
    }


}
