/*
 * Shows and drives a device firmware update. On creation it builds the current version string from
 * intent extras, asks a cloud endpoint for firmware info and offers an update when a different
 * ten-character version exists. Pressing the button downloads the file into the cache directory
 * through a progress-reporting response body, then hands it to the Nordic DFU service or to a
 * FreqChipOtaManager, chosen by the reported chipset. Nordic progress arrives through a
 * DfuProgressListener registered in onCreate, FreqChip progress through EventBus events handled on
 * the main thread, and both are unregistered in onDestroy. Completion or errors seen while paused
 * are stored in flags and replayed in onResume.
 */
package com.quaveza.iconsole4th.dfu;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import quaveza.ble4th.BLEManager;

import com.quaveza.iconsole4th.CloudControl;
import com.quaveza.iconsole4th.activity.BaseActivity;
import com.quaveza.iconsole4th.dfu.freqchip.FreqChipOtaManager;
import com.quaveza.iconsole4th.dfu.freqchip.events.FreqChipConnectedEvent;
import com.quaveza.iconsole4th.dfu.freqchip.events.FreqChipDisconnectEvent;
import com.quaveza.iconsole4th.dfu.freqchip.events.FreqChipDoneUpgradeEvent;
import com.quaveza.iconsole4th.dfu.freqchip.events.FreqChipFailedToConnectEvent;
import com.quaveza.iconsole4th.dfu.freqchip.events.FreqChipFoundServiceEvent;
import com.quaveza.iconsole4th.dfu.freqchip.events.FreqChipHasNoServiceEvent;
import com.quaveza.iconsole4th.dfu.freqchip.events.FreqChipProgressEvent;
import com.quaveza.iconsole4th.util.LogoUtil;
import com.quaveza.icp4th.R;

import java.io.File;
import java.io.IOException;

import no.nordicsemi.android.ble.observer.ConnectionObserver;
import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DfuUpdateProgressActivity extends BaseActivity {
    /**
     * Version extras read in onCreate; both must be non-null for checkNewFirmware to query the
     * server.
     */
    String hwVer = null;
    String fwVer = null;
    String macAddress = null;
    String deviceName = null;
    String preferredVersion = null;
    /**
     * Current version key: hwVer with dots removed followed by fwVer, compared as a whole string
     * with the server's latest version.
     */
    String currVerStr = null;
    /**
     * Set only when the server offers a different ten-character version; it names both cache files
     * and the download URL, and the download button is enabled only after it is set.
     */
    String newVerStr = null;
    /**
     * Target of the FreqChip connection; the Nordic path addresses the device through macAddress
     * instead.
     */
    BluetoothDevice bluetoothDevice = null;
    /**
     * Written from the OkHttp callback thread and read later on the UI thread; stays null when the
     * response cannot be parsed.
     */
    FirmwareInfo firmwareInfo = null;

    private ImageView ivIcon;
    private TextView txvMessage;
    private TextView txvVersionInfo;
    private TextView txvWarning;
    private Button btnDownloadAndUpdate;
    private ProgressBar progressBar;
    private TextView textPercentage;
    /**
     * Set to true in onResume() and false in onPause().
     */
    private boolean resumed;
    /**
     * Set to true if DFU operation was completed while being in the background.
     */
    private boolean dfuCompleted;
    /**
     * Error message of a DFU operation that failed while the activity was in the background.
     */
    private String dfuError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.quaveza.iconsole4th.R.layout.activity_dfu_update_progress);
        initView();
        setupActionbar();

        hwVer = getIntent().getStringExtra("hwVer");
        fwVer = getIntent().getStringExtra("fwVer");
        macAddress = getIntent().getStringExtra("macAddress");
        deviceName = getIntent().getStringExtra("deviceName");
        preferredVersion = getIntent().getStringExtra("preferredFirmwareVersion");
        bluetoothDevice = getIntent().getParcelableExtra("bluetoothDevice");
        if (hwVer != null) {
            // Example: hwVer "1.2" and fwVer "0345" give "120345". When hwVer is missing,
            // currVerStr stays null and checkNewFirmware returns without any request.
            currVerStr = hwVer.replace(".", "") + fwVer;
        }
        checkNewFirmware();

        // Listen to the events from the DFU service to update the progress views
        DfuServiceListenerHelper.registerProgressListener(this, dfuProgressListener);

        // Registers the @Subscribe methods below for FreqChip events; paired with the unregister
        // call in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        ivIcon = findViewById(com.quaveza.iconsole4th.R.id.ivIcon);
        txvMessage = findViewById(com.quaveza.iconsole4th.R.id.txvMessage);
        txvVersionInfo = findViewById(com.quaveza.iconsole4th.R.id.txvVersionInfo);
        txvWarning = findViewById(com.quaveza.iconsole4th.R.id.txvWarning);
        btnDownloadAndUpdate = findViewById(com.quaveza.iconsole4th.R.id.btnDownloadAndUpdate);
        progressBar = findViewById(com.quaveza.iconsole4th.R.id.progressBar);
        textPercentage = findViewById(com.quaveza.iconsole4th.R.id.textPercentage);

    }

    /**
     * Replaces the action bar content with a custom layout whose left button cancels through
     * onCancelUpload and whose right button is hidden but still takes its space.
     */
    private void setupActionbar() {
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        View actionbarView = LayoutInflater.from(this).inflate(com.quaveza.iconsole4th.R.layout.layout_custom_actionbar, null);
        actionBar.setCustomView(actionbarView);
        actionBar.setDisplayShowCustomEnabled(true);

        TextView txvTitle = actionbarView.findViewById(com.quaveza.iconsole4th.R.id.txvTitle);
        ImageButton imbLeft = actionbarView.findViewById(com.quaveza.iconsole4th.R.id.ibLeft);
        ImageButton imbRight = actionbarView.findViewById(com.quaveza.iconsole4th.R.id.ibRight1);

        txvTitle.setText(com.quaveza.iconsole4th.R.string.pageTitleUpdateDevice);
        imbLeft.setImageResource(com.quaveza.iconsole4th.R.drawable.ic_cancel);
        imbRight.setVisibility(View.INVISIBLE);

        imbLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelUpload();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both registrations from onCreate are removed here so no listener or event reaches the
        // views of a destroyed activity.
        DfuServiceListenerHelper.unregisterProgressListener(this, dfuProgressListener);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Replays a completion or error that the DFU listener stored while the activity was
        // paused, since those callbacks defer that work when resumed is false.
        if (dfuCompleted)
            onTransferCompleted();

        if (dfuError != null)
            showErrorMessage(dfuError);

        // Cancels notification 283 and resets both flags, so each deferred result is replayed only
        // once.
        if (dfuCompleted || dfuError != null) {
            final NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            nm.cancel(283);
            dfuCompleted = false;
            dfuError = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void initCustomTheme() {
        super.initCustomTheme();

        // ColorStateList takes the first state set that matches, so the enabled entry comes first;
        // the button uses the theme color when enabled and the secondary color when disabled, for
        // both tint and text.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_enabled }, // enabled
                new int[] { -android.R.attr.state_enabled }, // disabled
        };

        int[] colors = new int[] {
                Color.parseColor(LogoUtil.getThemeColor()),
                Color.parseColor(LogoUtil.getThemeSecondaryColor()),
        };

        ColorStateList colorList = new ColorStateList(states, colors);

        btnDownloadAndUpdate.setBackgroundTintList(colorList);
        btnDownloadAndUpdate.setTextColor(colorList);
    }

    /**
     * The lookup runs asynchronously and its callbacks execute on an OkHttp thread, so every view
     * change goes through runOnUiThread. The request URL is the info prefix followed by
     * currVerStr.
     */
    private void checkNewFirmware() {
        if (hwVer == null ||fwVer == null||currVerStr == null) {
            return;
        }
        String url = CloudControl.WA_DFU_FIRMWARE_INFO + currVerStr;
        Request request = new Request.Builder().url(url).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                runOnUiThread(()->txvMessage.setText(com.quaveza.iconsole4th.R.string.str_dfu_update_progress__check_failed));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull  Response response) throws IOException {
                // A parse exception is swallowed and leaves firmwareInfo null, which the next
                // check turns into the no-update message.
                String resStr = response.body().string();
                try {
                    firmwareInfo = SharedGson.fromJson(resStr, FirmwareInfo.class);
                    Log.d("firmware info", resStr);
                } catch (Exception ex) {

                }
                // All three fields are needed later: chipset picks the upgrade path, while
                // file_type and latest_version name the download URL and cache files.
                if (firmwareInfo == null || firmwareInfo.chipset == null
                        || firmwareInfo.file_type == null
                        || firmwareInfo.latest_version == null) {
                    showNoFirmwareAvailable();
                } else {
                    String latestVerStr = firmwareInfo.latest_version;
                    if (preferredVersion != null) {
                        // A preferred version replaces everything after the first eight
                        // characters, e.g. latest "ABCDEFGH12" with preferred "07" becomes
                        // "ABCDEFGH07".
                        latestVerStr = latestVerStr.substring(0, 8) + preferredVersion;
                    }
                    if (!latestVerStr.equals(currVerStr)) {
                        // Only ten-character versions are offered; a string equal to currVerStr or
                        // of another length ends in the no-update message.
                        if (latestVerStr.length() == 10) {
                            newVerStr = latestVerStr;
                            try {
                                // Both cache names are computed only to check that newVerStr keeps
                                // them inside the cache directory; if either escapes, no update is
                                // offered.
                                getFirmwareCacheFile(firmwareInfo.file_type);
                                getFirmwareCacheFile("zip");
                            } catch (IOException ex) {
                                showNoFirmwareAvailable();
                                return;
                            }
                            // Shows the last two characters as the version, e.g. "ABCDEFGH07"
                            // displays "07".
                            showNewFirmwareAvailable(newVerStr.substring(newVerStr.length() - 2));
                            runOnUiThread(()->txvVersionInfo.setText(firmwareInfo.changelog));
                        } else {
                            showNoFirmwareAvailable();
                        }
                    } else {
                        showNoFirmwareAvailable();
                    }
                }
            }
        });
    }

    /**
     * Disables the button before sending the request so a second download cannot start, and
     * switches the screen into download mode with a visible progress bar.
     */
    public void onDownloadPressed(View v) {
        ivIcon.setVisibility(View.VISIBLE);
        ivIcon.setImageResource(com.quaveza.iconsole4th.R.drawable.ic_firmware_download);
        txvWarning.setVisibility(View.VISIBLE);
        btnDownloadAndUpdate.setEnabled(false);
        txvMessage.setText(com.quaveza.iconsole4th.R.string.str_dfu_update_progress__downloading);
        txvVersionInfo.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        textPercentage.setVisibility(View.VISIBLE);

        // Download URL is the download prefix, newVerStr, a dot and the server's file type, e.g.
        // prefix plus "ABCDEFGH07.zip".
        String url = CloudControl.WA_DFU_FIRMWARE_DOWNLOAD + newVerStr + "." + firmwareInfo.file_type;
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(chain -> {
                    Response originalResponse = chain.proceed(chain.request());
                    return originalResponse.newBuilder()
                            .body(new ProgressResponseBody(originalResponse.body(), new ProgressListener() {
                                @Override
                                public void update(long bytesRead, long contentLength, boolean done) {
                                    // Percent is computed in double and truncated, e.g. 512000 of
                                    // 1024000 bytes gives 50; views are updated through
                                    // runOnUiThread because reads happen on the OkHttp thread.
                                    int progress = (int) ((double) bytesRead / contentLength * 100);
                                    runOnUiThread(() -> {
                                        progressBar.setProgress(progress);
                                        textPercentage.setText(String.format("%d%%", progress));
                                    });
                                }
                            })).build();
                })
                .build();

        Request request = new Request.Builder()
                .url(url)
                .addHeader("Content-Type","application/json")
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                showDownloadFailed();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull  Response response) throws IOException {
                // A non-success status closes the response and shows the failure message instead
                // of writing a file.
                if (!response.isSuccessful()) {
                    response.close();
                    showDownloadFailed();
                    return;
                }
                BufferedSource response_body = response.body().source();
                // Reading all bytes pulls the whole body through the counting source, which is
                // what produces the progress updates.
                byte[] data = response.body().bytes();
                if (response_body != null) {
                    File firmwareFile;
                    try {
                        // The file is newVerStr plus the server file type in the cache directory,
                        // the same path upgradeFreqchip later reads.
                        firmwareFile = getFirmwareCacheFile(firmwareInfo.file_type);
                    } catch (IOException ex) {
                        showDownloadFailed();
                        return;
                    }
                    BufferedSink sink = Okio.buffer(Okio.sink(firmwareFile));
                    sink.write(data);
                    sink.close();
                    // The chipset string picks the upgrade path; any other value leaves the file
                    // written with no upgrade started. The Nordic path reads the .zip name, so it
                    // finds this download when file_type is zip.
                    if (firmwareInfo.chipset.equals("nordic")) {
                        runOnUiThread(()->onUploadClicked(null));
                    } else if (firmwareInfo.chipset.equals("freqchip")) {
                        runOnUiThread(()->upgradeFreqchip());
                    }
                }
            }
        });
    }

    /**
     * Canonicalizes both the cache directory and the candidate so separators and .. segments are
     * resolved first; anything not strictly under the cache directory raises IOException. The
     * appended separator also rejects a sibling directory whose name merely starts with the cache
     * path.
     */
    private File getFirmwareCacheFile(String extension) throws IOException {
        File cacheDir = getCacheDir().getCanonicalFile();
        File file = new File(cacheDir, newVerStr + "." + extension).getCanonicalFile();
        if (!file.getPath().startsWith(cacheDir.getPath() + File.separator)) {
            throw new IOException("Invalid firmware file name");
        }
        return file;
    }

    private void showNewFirmwareAvailable(String version) {
        runOnUiThread(()-> {
            txvMessage.setText(getString(com.quaveza.iconsole4th.R.string.fmt_dfu_update_progress__a_new_version_is_avaiable_version, version));
            btnDownloadAndUpdate.setEnabled(true);
        });
    }

    private void showNoFirmwareAvailable() {
        runOnUiThread(()-> txvMessage.setText(com.quaveza.iconsole4th.R.string.str_dfu_update_progress__there_are_no_update_available));
    }

    private void showDownloadFailed() {
        runOnUiThread(()-> txvMessage.setText(com.quaveza.iconsole4th.R.string.str_dfu_update_progress__download_failed));
        btnDownloadAndUpdate.setEnabled(false);
    }

    /**
     * Shared by the Nordic and FreqChip completions; after 3000 ms it calls onCancelUpload, which
     * disconnects and finishes the activity when no DFU service is running.
     */
    private void markAsUpdateCompleted() {
        ivIcon.setImageResource(com.quaveza.iconsole4th.R.drawable.ic_baseline_check_circle_outline_24);
        txvWarning.setVisibility(View.INVISIBLE);
        textPercentage.setText(R.string.dfu_status_completed);
        txvMessage.setText(com.quaveza.iconsole4th.R.string.str_dfu_update_progress__update_completed);
        mHandler.postDelayed(()->onCancelUpload(), 3000);
    }

    /**
     * Called with null after a Nordic download finishes; it starts the DFU service against
     * macAddress with the cached zip, and any exception during setup is printed and otherwise
     * ignored.
     */
    public void onUploadClicked(final View view) {
        // if the service is already working, send it the pause action instead
        if (isDfuServiceRunning()) {
            showUploadCancelDialog();
            return;
        }

        ivIcon.setImageResource(com.quaveza.iconsole4th.R.drawable.ic_firmware_update);
        textPercentage.setText(com.quaveza.iconsole4th.R.string.str_dfu_update_progress__download_completed);
        txvMessage.setText(com.quaveza.iconsole4th.R.string.str_dfu_upadte_progress__updating);

        int numberOfPackets = 12;
        final String value = String.valueOf(12);
        try {
            numberOfPackets = Integer.parseInt(value);
        } catch (final NumberFormatException e) {

        }
        try {
            // Bond is not kept, DFU is not forced, packet receipt notifications are off, a 400 ms
            // delay precedes each data object, and the buttonless secure DFU service may be used.
            final DfuServiceInitiator starter = new DfuServiceInitiator(macAddress)
                    .setDeviceName(deviceName)
                    .setKeepBond(false)
                    .setForceDfu(false)
                    .setPacketsReceiptNotificationsEnabled(false)
                    .setPacketsReceiptNotificationsValue(numberOfPackets)
                    .setPrepareDataObjectDelay(400L)
                    .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);
            // Creates the library's notification channel before the service is started.
            DfuServiceInitiator.createDfuNotificationChannel(mContext);

            final File file = getFirmwareCacheFile("zip");
            starter.setZip(null, file.getAbsolutePath());
            // From here on, progress arrives through dfuProgressListener.
            starter.start(this, DfuService.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows no dialog despite its name: it sends the library's action broadcast locally with
     * action value 0 for the running DFU service.
     */
    private void showUploadCancelDialog() {
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        final Intent pauseAction = new Intent("no.nordicsemi.android.dfu.broadcast.BROADCAST_ACTION");
        pauseAction.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_ACTION", 0);
        manager.sendBroadcast(pauseAction);
    }

    /**
     * Each disconnect is tried on its own with its exception ignored, so a failure in one does not
     * stop the other or the finish; the activity stays open while the Nordic DFU service still
     * runs.
     */
    public void onCancelUpload() {
        try {
            BLEManager.getInstance().cancelPeripheralConnection();
        } catch (Exception ignored) {

        }
        try {
            if (freqChipOtaManager != null) {
                freqChipOtaManager.disconnect().enqueue();
            }
        } catch (Exception ignored) {

        }
        // Dropping the reference makes later calls here and in freqchipHasNoService skip the
        // disconnect.
        freqChipOtaManager = null;
        if (!isDfuServiceRunning()) {
            finish();
        }
    }

    /**
     * Scans all running services for one whose class name equals DfuService; used both to avoid a
     * second start and to keep the activity open while an update is in progress.
     */
    private boolean isDfuServiceRunning() {
        final ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (DfuService.class.getName().equals(service.service.getClassName()))
                return true;
        }
        return false;
    }

    /**
     * Callbacks from the Nordic DFU service, registered in onCreate; each phase switches the bar
     * to indeterminate with a status text until onProgressChanged gives a real percentage.
     */
    private final DfuProgressListener dfuProgressListener = new DfuProgressListenerAdapter() {
        @Override
        public void onDeviceConnecting(final String deviceAddress) {
            progressBar.setIndeterminate(true);
            textPercentage.setText(R.string.dfu_status_connecting);
        }

        @Override
        public void onDfuProcessStarting(final String deviceAddress) {
            progressBar.setIndeterminate(true);
            textPercentage.setText(R.string.dfu_status_starting);
        }

        @Override
        public void onEnablingDfuMode(final String deviceAddress) {
            progressBar.setIndeterminate(true);
            textPercentage.setText(R.string.dfu_status_switching_to_dfu);
        }

        @Override
        public void onFirmwareValidating(final String deviceAddress) {
            progressBar.setIndeterminate(true);
            textPercentage.setText(R.string.dfu_status_validating);
        }

        @Override
        public void onDeviceDisconnecting(final String deviceAddress) {
            progressBar.setIndeterminate(true);
            textPercentage.setText(R.string.dfu_status_disconnecting);
        }

        @Override
        public void onDfuCompleted(final String deviceAddress) {
            // The completed screen is shown at once; the transfer and notification handling runs
            // now when resumed, otherwise onResume does it through dfuCompleted.
            markAsUpdateCompleted();
            if (resumed) {
                // if this activity is still open and upload process was completed, cancel the notification after a short delay
                new Handler().postDelayed(() -> {
                    onTransferCompleted();
                    final NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    nm.cancel(283);
                }, 200);
            } else {
                // remember the completion and handle it in onResume()
                dfuCompleted = true;
            }
        }

        @Override
        public void onDfuAborted(final String deviceAddress) {
            // Unlike completion and error, an abort is handled the same way whether or not the
            // activity is resumed.
            textPercentage.setText(R.string.dfu_status_aborted);
            // cancel the notification after a short delay
            new Handler().postDelayed(() -> {
                onUploadCanceled();
                final NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                nm.cancel(283);
            }, 200);
        }

        @Override
        public void onProgressChanged(final String deviceAddress, final int percent, final float speed, final float avgSpeed, final int currentPart, final int partsTotal) {
            progressBar.setIndeterminate(false);
            progressBar.setProgress(percent);
            textPercentage.setText(String.format("%d%%", percent));
            // With a multi-part package the message names the part being uploaded, e.g. part 1 of
            // 2; otherwise it shows a plain uploading text.
            if (partsTotal > 1)
                txvMessage.setText(getString(R.string.dfu_status_uploading_part, currentPart, partsTotal));
            else
                txvMessage.setText(R.string.dfu_status_uploading);
        }

        @Override
        public void onError(final String deviceAddress, final int error, final int errorType, final String message) {
            // An error while paused is kept in dfuError and replayed by onResume, which also
            // cancels notification 283 then.
            if (resumed) {
                showErrorMessage(message);
                new Handler().postDelayed(() -> {
                    final NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    nm.cancel(283);
                }, 200);
            } else {
                // save the error to show it later
                dfuError = message;
            }
        }
    };

    /**
     * Holds the active FreqChip connection so onCancelUpload and freqchipHasNoService can
     * disconnect it; null when none is active.
     */
    FreqChipOtaManager freqChipOtaManager = null;
    /**
     * Runs on the UI thread after a FreqChip download. The observer forwards connection states as
     * EventBus events, which the MAIN_ORDERED subscribers below apply to the views.
     */
    private void upgradeFreqchip() {
        ivIcon.setImageResource(com.quaveza.iconsole4th.R.drawable.ic_firmware_update);
        txvMessage.setText(com.quaveza.iconsole4th.R.string.str_dfu_upadte_progress__updating);
        textPercentage.setText("");
        FreqChipOtaManager manager = new FreqChipOtaManager(mContext);
        freqChipOtaManager = manager;
        manager.setConnectionObserver(new ConnectionObserver() {
            @Override
            public void onDeviceConnecting(@NonNull BluetoothDevice device) {

            }

            @Override
            public void onDeviceConnected(@NonNull BluetoothDevice device) {
                EventBus.getDefault().post(new FreqChipConnectedEvent());
            }

            @Override
            public void onDeviceFailedToConnect(@NonNull BluetoothDevice device, int reason) {
                EventBus.getDefault().post(new FreqChipFailedToConnectEvent());
            }

            @Override
            public void onDeviceReady(@NonNull BluetoothDevice device) {
                // OTA starts only once the device is ready, from the same cache path the download
                // wrote: newVerStr plus file_type.
                final File file = new File(getCacheDir(), newVerStr + "." + firmwareInfo.file_type);
                manager.startOTA(file.getAbsolutePath());
            }

            @Override
            public void onDeviceDisconnecting(@NonNull BluetoothDevice device) {

            }

            @Override
            public void onDeviceDisconnected(@NonNull BluetoothDevice device, int reason) {
                EventBus.getDefault().post(new FreqChipDisconnectEvent());
            }
        });
        // Connects to the device from the intent with a 100000 ms timeout and up to three retries
        // 100 ms apart.
        manager.connect(bluetoothDevice).timeout(100000).retry(3, 100).enqueue();
    }

    /**
     * MAIN_ORDERED delivers on the main thread in posting order, so these view updates keep the
     * sequence in which the events were posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void freqchipConnected(FreqChipConnectedEvent e) {
        progressBar.setIndeterminate(true);
        textPercentage.setText(R.string.dfu_status_connecting);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void freqchipDisconnected(FreqChipDisconnectEvent e) {
        progressBar.setIndeterminate(true);
        textPercentage.setText(com.quaveza.iconsole4th.R.string.strBluetoothDisconnected);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void freqchipDoneUpgrade(FreqChipDoneUpgradeEvent e) {
        // Same completion path as the Nordic service, including the delayed onCancelUpload.
        markAsUpdateCompleted();
    }
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void freqchipFailedToConnect(FreqChipFailedToConnectEvent e) {
        // Failure handlers hide the warning and replace the percentage with a fixed failure text.
        txvWarning.setVisibility(View.INVISIBLE);
        textPercentage.setText("Failed");
        txvMessage.setText("Failed to connect to device");
    }
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void freqchipFoundService(FreqChipFoundServiceEvent e) {
        progressBar.setIndeterminate(true);
        textPercentage.setText(R.string.dfu_status_starting);
    }
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void freqchipHasNoService(FreqChipHasNoServiceEvent e) {
        txvWarning.setVisibility(View.INVISIBLE);
        textPercentage.setText("Failed");
        txvMessage.setText("Has no OTA support");
        // Disconnects when the device lacks the OTA service; the reference is kept until
        // onCancelUpload clears it.
        if (freqChipOtaManager != null) {
            freqChipOtaManager.disconnect().enqueue();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void freqchipProgress(FreqChipProgressEvent e) {
        // Each progress event also resets icon and message, since the connect and disconnect
        // events only change the bar and percentage text.
        progressBar.setIndeterminate(false);
        progressBar.setProgress(e.getProgress());
        textPercentage.setText(String.format("%d%%", e.getProgress()));
        ivIcon.setImageResource(com.quaveza.iconsole4th.R.drawable.ic_firmware_update);
        txvMessage.setText(com.quaveza.iconsole4th.R.string.str_dfu_upadte_progress__updating);
    }

    /**
     * Wraps a response body so that reading it reports cumulative bytes to a ProgressListener;
     * content type and length come straight from the wrapped body.
     */
    private static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody responseBody;
        private final ProgressListener progressListener;
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override public long contentLength() {
            return responseBody.contentLength();
        }

        @Override public BufferedSource source() {
            // Created once and cached, so every caller shares one counting source and
            // totalBytesRead is never reset mid-download.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // read() returns the number of bytes read, or -1 if this source is exhausted.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // Called on every read, including the last one returning -1, where done
                    // becomes true and the total stays put; e.g. reads of 8192 and 4096 then -1
                    // report 8192, 12288, 12288.
                    progressListener.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            };
        }
    }

    /**
     * Receives cumulative bytes read, the body's declared length and whether the source is
     * exhausted.
     */
    interface ProgressListener {
        void update(long bytesRead, long contentLength, boolean done);
    }

    private void showErrorMessage(final String message) {}
    private void onTransferCompleted() {}
    public void onUploadCanceled() {}
}
