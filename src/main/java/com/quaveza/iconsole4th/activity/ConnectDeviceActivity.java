/*
 * Lists BLE fitness machines found by the shared BLEManager scan, connects to the one the user
 * taps or to a remembered one, and hands off to the next screen once the machine acknowledges.
 * onResume registers for BLEManager events and starts scanning; each discovery event rebuilds the
 * list and may auto-connect. The connected event makes this activity the peripheral listener, so
 * onAckResponse can enable the Next button, show compatibility warnings and start an HTTP firmware
 * lookup. closeConnectView is the common exit: it stops scanning, records the heart rate source,
 * and either starts the next activity or sets a result. Machines advertising one particular
 * service UUID skip this path and connect through BleHelper to their own screens.
 */
package com.quaveza.iconsole4th.activity;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import quaveza.ble4th.BLEManager;
import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.events.BleDidDiscoverPeripheral;
import quaveza.ble4th.events.BleOnPeripheralConnected;
import quaveza.ble4th.events.BleOnPeripheralDisconnected;
import quaveza.ble4th.retrainer.BenchBleManager;
import quaveza.ble4th.retrainer.BleCallbacks;
import quaveza.ble4th.retrainer.BleHelper;

import com.quaveza.iconsole4th.App;
import com.quaveza.iconsole4th.CloudControl;
import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.lateral.LMIntervalSetupActivity;
import com.quaveza.iconsole4th.activity.lateral.LMQuickStartActivity;
import com.quaveza.iconsole4th.activity.retrainer.EGravityDefs;
import com.quaveza.iconsole4th.activity.retrainer.settings.EGravityMachineActivtionActivity;
import com.quaveza.iconsole4th.activity.retrainer.training.EGravityQuickstartSettingActivity;
import com.quaveza.iconsole4th.activity.roller_wheel.RWQuickStartActivity;
import com.quaveza.iconsole4th.activity.roller_wheel.RWTutorialActivity;
import com.quaveza.iconsole4th.activity.smart_exercise.FitnessEquipmentDetailsActivity;
import com.quaveza.iconsole4th.adapter.ConnectDeviceAdapter;
import com.quaveza.iconsole4th.def.Const;
import com.quaveza.iconsole4th.dfu.DfuUpdateProgressActivity;
import com.quaveza.iconsole4th.dfu.FirmwareInfo;
import com.quaveza.iconsole4th.models.MetsSettings;
import com.quaveza.iconsole4th.util.BleUtil;
import com.quaveza.iconsole4th.util.LogoUtil;
import com.quaveza.iconsole4th.util.ProfileBleSync;
import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectDeviceActivity extends BaseActivity implements BLEPeripheralListener, AdapterView.OnItemClickListener {
    /**
     * Holds the class name of the activity to start after a successful connect. It is compared
     * exactly against FitnessEquipmentDetailsActivity and also matched case-insensitively for
     * substrings such as "quickstart", "interval", "programs" and "constant".
     */
    public static final String EXTRA_NEXT_ACTIVITY = "EXTRA_NEXT_ACTIVITY";
    /**
     * When true, onCreate calls setBleHrSourceOnly, so the equipment heart rate option is disabled
     * from the start.
     */
    public static final String EXTRA_BLE_HR_ONLY = "EXTRA_BLE_HR_ONLY";
    /**
     * Passed to getDiscoveredPeripherals to narrow the list. A non-empty value is also required
     * before auto-linking to the remembered device.
     */
    public static final String EXTRA_SERVICE_FILTER = "EXTRA_SERVICE_FILTER";

    /**
     * mAutoLink is the device name the Next button saved under "AUTOLINK" in this class's
     * preferences. mNextActivity may be rewritten in closeConnectView before it is resolved by
     * reflection.
     */
    private String mNextActivity = null, mAutoLink = null;
    private boolean bBleHrOnly = false;
    private String mServiceFilter = null;

    private AVLoadingIndicatorView avLoadingIndicatorView;
    private ImageButton abNextBtn = null;
    private ListView lvDevices;
    private ConnectDeviceAdapter mDeviceAdapter;

    private TextView txvMessage;
    private ImageView ivStatus;
    private RadioButton rbFromEq, rbBleHrm;
    private Button btnBleHrmActivate;

    /**
     * Set when the screen closes with a non-OK result, so the retrainer onDeviceReady callback
     * does not open screens after the user has left.
     */
    boolean bCancled = false;
    /**
     * bAcked lets the first ack after each connect run the success setup only once; later acks
     * take the else branch in onAckResponse. bFirmwareChecked limits the firmware lookup to one
     * per connection and is reset on each connected event.
     */
    boolean bAcked = false,bFirmwareChecked = false;
    /**
     * These three fields form the reconnect window. The bleOnPeripheralDisconnected handler
     * reconnects mTryToConnect up to 3 times, but only while each drop comes within 1000 ms of the
     * previous attempt.
     */
    long mTryToConnectTimestamp = 0;;
    BLEPeripheral mTryToConnect = null;
    int mTryToConnectCount = 0;
    /**
     * Generation counter that connectToPeripheral bumps. The ack timeout in peripheralInitialized
     * captures it, so timers from older connections do nothing.
     */
    int mConnectAttempt = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_device);

        avLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.avLoadingIndicatorView);
        lvDevices = (ListView) findViewById(R.id.lvDevices);
        txvMessage = (TextView) findViewById(R.id.txvMessage);
        ivStatus = (ImageView) findViewById(R.id.ivStatus);
        rbFromEq = (RadioButton) findViewById(R.id.rbFromEq);
        rbBleHrm = (RadioButton) findViewById(R.id.rbBleHrm);
        btnBleHrmActivate = (Button) findViewById(R.id.btnBleHrmActivate);

        // Reads the remembered device name once per creation; a name saved later by the Next
        // button takes effect on the next visit.
        mAutoLink = getSharedPreferences(ConnectDeviceActivity.class.getName(), Context.MODE_PRIVATE)
                .getString("AUTOLINK", null);
        mNextActivity = getIntent().getStringExtra(EXTRA_NEXT_ACTIVITY);
        bBleHrOnly = getIntent().getBooleanExtra(EXTRA_BLE_HR_ONLY, false);
        mServiceFilter = getIntent().getStringExtra(EXTRA_SERVICE_FILTER);

        // The heart rate source choice is hidden when the next screen is
        // FitnessEquipmentDetailsActivity.
        if(mNextActivity != null && mNextActivity.equals(FitnessEquipmentDetailsActivity.class.getName())) {
            findViewById(R.id.layoutHrSource).setVisibility(View.GONE);
        }

        RecyclerRefreshLayout refreshLayout = (RecyclerRefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-to-refresh drops any current connection, restarts the scan and resets the message,
        // status icon, Next button and list. Scan exceptions are swallowed.
        refreshLayout.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                if (BLEManager.getInstance().getPeripheral() != null) {
                    BLEManager.getInstance().cancelPeripheralConnection();
                }
                try {
                    BLEManager.getInstance().stopScanPeripherals();
                    BLEManager.getInstance().scanPeripherals();
                } catch (Exception err) {
                }
                txvMessage.setText(R.string.msgPowerOnDeviceAndConnect);
                abNextBtn.setEnabled(false);
                ivStatus.setImageResource(0);
                refreshListView();
                refreshLayout.setRefreshing(false);
                avLoadingIndicatorView.hide();
                // Clearing the target keeps the disconnect caused by the cancel above from being
                // treated as a drop worth retrying.
                mTryToConnect = null;
            }
        });
        refreshLayout.setRefreshing(false);

        setupActionbar();
        mDeviceAdapter = new ConnectDeviceAdapter(this);
        lvDevices.setAdapter(mDeviceAdapter);
        lvDevices.setOnItemClickListener(this);
        txvMessage.setText(R.string.msgPowerOnDeviceAndConnect);

        // The two radio buttons are kept mutually exclusive by hand. Each also writes the source
        // to the activity record: 1 for equipment, 2 for the BLE strap.
        rbFromEq.setOnClickListener((View view) -> {
            rbBleHrm.setChecked(false);
            FlowControl.getInstance().getActivityRecord().setHeart_rate_source(1);
        });
        rbBleHrm.setOnClickListener((View view) -> {
            rbFromEq.setChecked(false);
            FlowControl.getInstance().getActivityRecord().setHeart_rate_source(2);
        });
        btnBleHrmActivate.setOnClickListener((View view) -> {
            startActivity(new Intent(mContext, BLEBeltConnectActivity.class));
        });
        // A forced BLE-only source takes priority. Otherwise a strap that is already connected is
        // preselected through performClick, so its listener also updates the activity record.
        if (bBleHrOnly) {
            setBleHrSourceOnly();
        } else if (BLEManager.getInstance().isBleHrmConnected()) {
            rbBleHrm.performClick();
        }

    }

    @Override
    public void onBackPressed() {
        // Goes through the common exit with RESULT_CANCELED, which also marks the screen cancelled
        // and cancels any BleHelper connect.
        closeConnectView(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events are registered here and unregistered in onPause, so discovery and connection
        // handlers only run while the screen is in front.
        BLEManager.getInstance().registerEventBus(this);

        // With BLE ready, scanning starts and the list is filled at once from peripherals already
        // discovered. Otherwise the manager is initialized and scanning starts only if
        // requestBtEnabled reports true.
        if (BLEManager.getInstance().isInitialized() && BleUtil.isBtEnabled(mContext)) {
            try {
                BLEManager.getInstance().scanPeripherals();
            } catch (Exception err) {
            }
            refreshListView();
        } else {
            BLEManager.getInstance().initialize(App.getAppContext());
            try {
                if (BleUtil.requestBtEnabled(mContext)) {
                    BLEManager.getInstance().scanPeripherals();
                }
            } catch (Exception err) {
            }
        }

    }

    @Override
    public void onPause() {
        // Unregisters before stopping the scan so no discovery event refreshes the list while
        // paused.
        BLEManager.getInstance().unregisterEventBus(this);
        try {
            BLEManager.getInstance().stopScanPeripherals();
        } catch (Exception err) {
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        BLEManager.getInstance().stopScanPeripherals();

        super.onDestroy();
    }

    // -------------------------------------------------------------------------------------
    // Actionbar
    // -------------------------------------------------------------------------------------
    private void setupActionbar() {
        // actionbar setup
        ActionBar actionBar = getSupportActionBar();
        // Replaces the standard title with a custom view whose left button cancels and whose right
        // button acts as Next.
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        // Load the layout
        LayoutInflater li = LayoutInflater.from(this);
        View customView = li.inflate(R.layout.layout_custom_actionbar, null);
        actionBar.setCustomView(customView);
        actionBar.setDisplayShowCustomEnabled(true);

        final TextView txvTitle = (TextView) customView.findViewById(R.id.txvTitle);
        final ImageButton ibLeft = (ImageButton) customView.findViewById(R.id.ibLeft);
        final ImageButton ibRight1 = (ImageButton) customView.findViewById(R.id.ibRight1);

        txvTitle.setText(R.string.pageTitleConnect);

        ibLeft.setImageResource(R.drawable.ic_cancel);
        ibRight1.setImageResource(R.drawable.selector_btn_right_arrow);

        ibLeft.setOnClickListener((View v) -> {
            BLEManager.getInstance().cancelPeripheralConnection();
            closeConnectView(Activity.RESULT_CANCELED);
        });

        // Next stays disabled until onAckResponse enables it for a compatible machine.
        ibRight1.setEnabled(false);
        ibRight1.setOnClickListener((View v) -> {
            if(BLEManager.getInstance().getPeripheral() != null) {
                String name = BLEManager.getInstance().getPeripheral().getName();
                // Remembers the connected device's name so bleDidDiscoverPeripheral can
                // auto-connect to it on a later visit. commit writes synchronously before the
                // screen closes.
                getSharedPreferences(ConnectDeviceActivity.class.getName(), Context.MODE_PRIVATE)
                        .edit().putString("AUTOLINK",
                        name)
                        .commit();
            }
            closeConnectView(Activity.RESULT_OK);
        });
        // Kept in a field because the refresh, connect, disconnect and ack paths all toggle it.
        // setupActionbar runs in onCreate, before onResume registers any event handler.
        abNextBtn = ibRight1;
    }

    /**
     * Single exit point, used for cancel, back, Next and the firmware prompt. It ends with finish
     * in every branch, including when the next class cannot be found.
     */
    private void closeConnectView(int ResultCode) {
        BLEManager.getInstance().stopScanPeripherals();
        BLEManager.getInstance().unregisterEventBus(this);

        setResult(ResultCode);
        // Any non-OK close marks the screen cancelled and aborts a pending retrainer connect
        // through BleHelper.
        if (Activity.RESULT_OK != ResultCode) {
            bCancled =true;
            BleHelper.getHelper().cancelConnect();
        }

        // Lateral machines remap generic targets by substring. For example, a next class whose
        // lowercased name contains "quickstart" becomes LMQuickStartActivity, and one containing
        // "interval" becomes LMIntervalSetupActivity.
        if (ResultCode == Activity.RESULT_OK && mNextActivity != null) {
            if (WorkoutStatus.getInstance().isLateral()) {
                if (mNextActivity.toLowerCase().contains("quickstart")) {
                    mNextActivity = LMQuickStartActivity.class.getName();
                } else if (mNextActivity.toLowerCase().contains("interval")) {
                    mNextActivity = LMIntervalSetupActivity.class.getName();
                }
            }
            // Roller wheel quick start goes straight to RWQuickStartActivity once the app-wide
            // FLAG_DONT_SHOW_AGAIN preference is true. Until then it goes to RWTutorialActivity.
            if (WorkoutStatus.getInstance().isRollerWheel()) {
                if(mNextActivity.toLowerCase().contains("quickstart")) {
                    if (App.getAppContext().getSharedPreferences(App.getAppContext().getString(R.string.app_name), Context.MODE_PRIVATE)
                            .getBoolean("FLAG_DONT_SHOW_AGAIN", false)) {
                        mNextActivity = RWQuickStartActivity.class.getName();
                    } else {
                        mNextActivity = RWTutorialActivity.class.getName();
                    }
                }
            }
            // The target is resolved from its class name by reflection. A bad name only prints a
            // stack trace, and the screen still finishes without opening anything.
            try {
                Class tmp = Class.forName(mNextActivity);
                if (tmp != null) {
                    Intent goToNext = new Intent(mContext, tmp);
                    goToNext.putExtra("HRSOURCE", rbFromEq.isChecked() ? 1 : 2);//1: from equipment, 2: from ble hr strap
                    FlowControl.getInstance().setHrSource(rbFromEq.isChecked() ? 1 : 2);
                    // Adds the equipment descriptor only when the target is
                    // FitnessEquipmentDetailsActivity; other targets get just HRSOURCE.
                    prepareSmartExerciseBundles(goToNext);
                    mContext.startActivity(goToNext);
                }
            } catch (ClassNotFoundException err) {
                err.printStackTrace();
            }
        }else{
            // Covers cancel, and also OK with no next activity. The caller gets the heart rate
            // source in the result intent, which replaces the result set at the top.
            Intent rst=new Intent();
            rst.putExtra("HRSOURCE", rbFromEq.isChecked() ? 1 : 2);//1: from equipment, 2: from ble hr strap
            FlowControl.getInstance().setHrSource(rbFromEq.isChecked() ? 1 : 2);
            setResult(ResultCode,rst);
        }

        finish();
    }

    private void prepareSmartExerciseBundles(Intent intent) {
        // Builds the descriptor from the connected peripheral's name and address plus the ranges
        // in WorkoutStatus. Treadmills carry a speed range and a load range; other machines carry
        // the load range only.
        if (mNextActivity != null && mNextActivity.equals(FitnessEquipmentDetailsActivity.class.getName())) {
            BLEPeripheral per = BLEManager.getInstance().getPeripheral();
            // Masks the meter ID to its unsigned byte value (0–255) before mapping it to an
            // equipment type and server name.
            int meterId = WorkoutStatus.getInstance().getMeterID() & 0xFF;
            String tp = MetsSettings.Equipment.getSmartExerciseServerEquipmentNameById(Const.Equipments.getTypeByMeterID(meterId));
            intent.putExtra("EXTRA_EQUIPMENT", WorkoutStatus.getInstance().isTreadmill()
                    ? MetsSettings.createEquipmentSpeed(per.getName(), per.getName(),
                        meterId, tp,
                        per.getAddress(),
                        WorkoutStatus.getInstance().getMinSpeed(),
                        WorkoutStatus.getInstance().getMaxSpeed(),
                        WorkoutStatus.getInstance().getMinLoadLevel(),
                        WorkoutStatus.getInstance().getMaxLoadLevel())
                    : MetsSettings.createEquipmentLevel(per.getName(), per.getName(),
                        meterId, tp,
                        per.getAddress(),
                        WorkoutStatus.getInstance().getMinLoadLevel(),
                        WorkoutStatus.getInstance().getMaxLoadLevel()));
            // Drops the BLE connection once its details have been copied into the intent.
            BLEManager.getInstance().cancelPeripheralConnection();
        }
    }

    // -------------------------------------------------------------------------------------
    // Private methods
    // -------------------------------------------------------------------------------------
    private void refreshListView() {
        // Rebuilds the adapter's name list from the filtered discoveries and marks the current
        // peripheral by reference identity.
        List<BLEPeripheral> lst = BLEManager.getInstance().getDiscoveredPeripherals(mServiceFilter);
        List<String> ret = new ArrayList<>();
        int selectedIndex = -1;
        for (int i = 0; i < lst.size(); i++) {
            BLEPeripheral p = lst.get(i);
            if (p == BLEManager.getInstance().getPeripheral()) {
                selectedIndex = i;
            }
            ret.add(p.getName());
        }
        // A connected peripheral missing from the filtered list is added as a last row. For
        // example, with 3 discovered and the connected one absent, there are 4 names and selected
        // index 3. onItemClick ignores that row because its position is not below lst.size().
        if (BLEManager.getInstance().isPeripheralConnected() && selectedIndex < 0) {
            ret.add(BLEManager.getInstance().getPeripheral().getName());
            selectedIndex = lst.size();
        }
        mDeviceAdapter.setSelectedIndex(selectedIndex);
        mDeviceAdapter.setDeviceNames(ret);
        mDeviceAdapter.notifyDataSetChanged();
    }

    // -------------------------------------------------------------------------------------
    // Event handler
    // -------------------------------------------------------------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void bleDidDiscoverPeripheral(final BleDidDiscoverPeripheral event) {
        // Every discovery refreshes the list. A peripheral whose name matches the remembered one
        // is auto-connected after 100 ms, but only when a service filter is set and the target is
        // not FitnessEquipmentDetailsActivity.
        final BLEPeripheral peripheral = event.getPeripheral();

        refreshListView();
        if (!TextUtils.isEmpty(mServiceFilter) && mAutoLink != null && mAutoLink.equals(peripheral.getName())) {
            if(mNextActivity != null && mNextActivity.equals(FitnessEquipmentDetailsActivity.class.getName())) {
                return;
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    connectToPeripheral(peripheral);
                }
            }, 100);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void bleOnPeripheralConnected(BleOnPeripheralConnected event) {
        // A new connection resets the ack and firmware flags and attaches this activity as the
        // listener, so peripheralInitialized and onAckResponse arrive here. Clearing mTryToConnect
        // closes the reconnect window.
        bFirmwareChecked = false;
        BLEPeripheral peripheral = event.getPeripheral();
        if(BLEManager.getInstance().getPeripheral() != null)
            BLEManager.getInstance().getPeripheral().setListener(this);
        bAcked = false;
        mTryToConnect = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void bleOnPeripheralDisconnected(BleOnPeripheralDisconnected event) {
        BLEPeripheral peripheral = event.getPeripheral();
        // Ignores disconnects of any peripheral other than the current one, if there is a current
        // one.
        if( BLEManager.getInstance().getPeripheral() != null && peripheral != BLEManager.getInstance().getPeripheral()) {
            return ;
        }

        // Retries within the window. For example, after a connect at t=0 and a drop at t=400 ms,
        // the count becomes 1, the timestamp resets and it reconnects. A drop at t=1200 ms, or a
        // fourth drop after three retries, falls through to failure.
        if ( mTryToConnect != null && mTryToConnectCount < 3 && System.currentTimeMillis() - mTryToConnectTimestamp < 1000) {
            mTryToConnectCount ++;
            mTryToConnectTimestamp = System.currentTimeMillis();
            BLEManager.getInstance().connectPeripheral(mTryToConnect);
            return;
        }

        // Reports failure: it clears the target, refreshes the list, shows the error icon and
        // disables Next. The spinner hides half a second later.
        mTryToConnect = null;
        refreshListView();
        ivStatus.setImageResource(R.drawable.ic_error);
        abNextBtn.setEnabled(false);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                avLoadingIndicatorView.hide();
            }
        }, 500);
    }

    // -------------------------------------------------------------------------------------
    // Inherited methods
    // -------------------------------------------------------------------------------------
    @Override
    public void peripheralInitialized() {
        // Gives the device 15 s to send an ack before showing failure and disconnecting. A timer
        // left from an earlier connection does nothing once connectToPeripheral starts a newer one.
        final int attempt = mConnectAttempt;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!bAcked && attempt == mConnectAttempt) {
                    txvMessage.setText(R.string.msgConnecionFail);
                    BLEManager.getInstance().cancelPeripheralConnection();
                }
            }
        }, 15000);
    }

    @Override
    public void onAckResponse() {
        // Only the first ack after a connect runs the success setup. The Next button is enabled
        // only when none of the incompatibility dialogs below applies.
        if (!bAcked) {
            bAcked = true;
            refreshListView();
            ProfileBleSync.trySync();
            txvMessage.setText(R.string.msgConnectedsuccessfully);
            ivStatus.setImageResource(R.drawable.ic_correct);
            // A rower with no next screen gets an incompatibility notice and Next stays disabled,
            // so the user can only cancel or pick another device.
            if (WorkoutStatus.getInstance().isRower() && this.mNextActivity == null) {
                new AlertDialog.Builder(mContext)
                        .setMessage(R.string.str_connect__map_route_program_is_not_compatible_with_a_rower)
                        .setPositiveButton(R.string.strOK, (DialogInterface dialog, int which) -> {
                        })
                        .create()
                        .show();
            }else if ((WorkoutStatus.getInstance().isIBiking() ||WorkoutStatus.getInstance().isRollerWheel()||WorkoutStatus.getInstance().isLateral()||WorkoutStatus.getInstance().isManualBikeWithWatt() || (WorkoutStatus.getInstance().isCurveTreadmill() && WorkoutStatus.getInstance().isManual())
                ) && this.mNextActivity != null && this.mNextActivity.toLowerCase().contains("programs")) {
                // Manual or watt-only meters, and also iBiking, roller wheel, lateral and manual
                // curve treadmills, cannot enter a target whose name contains "programs".
                new AlertDialog.Builder(mContext)
                        .setMessage(R.string.str_connect__programs_mode_is_not_compatible_with_a_manual_meter)
                        .setPositiveButton(R.string.strOK, (DialogInterface dialog, int which) -> {
                        })
                        .create()
                        .show();
            }else if ((WorkoutStatus.getInstance().isManualBikeWithWatt() || (WorkoutStatus.getInstance().isCurveTreadmill() && WorkoutStatus.getInstance().isManual())
            ) && this.mNextActivity != null && this.mNextActivity.toLowerCase().contains("constant")) {
                // A narrower set, manual bikes with watt and manual curve treadmills, is also
                // blocked from targets whose name contains "constant".
                new AlertDialog.Builder(mContext)
                        .setMessage(R.string.str_connect__programs_mode_is_not_compatible_with_a_manual_meter)
                        .setPositiveButton(R.string.strOK, (DialogInterface dialog, int which) -> {
                        })
                        .create()
                        .show();

            } else {
                abNextBtn.setEnabled(true);
            }
            avLoadingIndicatorView.hide();

            // Sends a Reset control state to treadmills right after the ack.
            if (WorkoutStatus.getInstance().isTreadmill() && BLEManager.getInstance().getPeripheral() != null) {
                BLEManager.getInstance().getPeripheral().setWorkoutControlState(WorkoutStatus.ControlState.Reset);
            }
            if (WorkoutStatus.getInstance().isRollerWheel()) {
                // Warns when the reported battery level is between 0 and 10 inclusive; negative
                // levels skip the warning.
                if(WorkoutStatus.getInstance().getBleBatteryLevel() >= 0 && WorkoutStatus.getInstance().getBleBatteryLevel() <= 10) {
                    new AlertDialog.Builder(mContext)
                            .setTitle(R.string.str_rw__low_power)
                            .setMessage(R.string.str_rw__low_power_please_replace_battery)
                            .setPositiveButton(R.string.strOK, null)
                            .create()
                            .show();
                }
            }

            // Lateral and roller wheel machines force the BLE strap as heart rate source.
            if (WorkoutStatus.getInstance().isLateral() || WorkoutStatus.getInstance().isRollerWheel()) {
                setBleHrSourceOnly();
            }

        } else {
            // Later acks check the client logo and request the maximum resistance level. The reply
            // arrives in onGetMaxResistanceLevelResponse.
            if ( BLEManager.getInstance().getPeripheral() != null ) {
                LogoUtil.checkLogo(WorkoutStatus.getInstance().getClientID() & 0xFF);
                BLEManager.getInstance().getPeripheral().getMaxResistanceLevel();
            }
        }
        // Runs on every ack until both revision strings are known, then the lookup happens once.
        // Exceptions from the lookup setup are swallowed.
        if ( BLEManager.getInstance().getPeripheral() != null &&
                BLEManager.getInstance().getPeripheral().getHardwareRevisionString() != null && BLEManager.getInstance().getPeripheral().getFirmwareRevisionString() != null
        && !bFirmwareChecked) {
            bFirmwareChecked = true;
            try{checkFirmware();}catch(Exception e) {}
        }
    }

    /**
     * These listener callbacks do nothing on this screen.
     */
    @Override
    public void onSetProgramResponsed() {
    }

    @Override
    public void onSetControlStateResponse(int status) {
    }

    @Override
    public void onSetResistanceLevelResponse(int resistance) {

    }

    @Override
    public void onGetWorkoutStatusResponse(int programID, double speed, int rpm, double distance,
                                           double calories, int pulse, double watt, int resistance, int times) {
    }

    @Override
    public void onGetRowerWorkoutStatusResponse(int durationWorkout, int stroke, int pace, double distance, double calories, int pulse, double power, int wattMinute500, int strokeRate, int durationInterval) {
    }

    @Override
    public void onGetMaxResistanceLevelResponse(int maxLoadLevel) {
        // An iBiking machine that reports no pulse support forces the BLE strap as heart rate
        // source.
        if(WorkoutStatus.getInstance().isIBiking() && !WorkoutStatus.getInstance().isIBikingHasPulse())
            setBleHrSourceOnly();
    }

    @Override
    public void onGetTreadmillWarmUpState(int warmUpState, int warmUpTimes) {

    }

    @Override
    public void onErrorOccur(int code) {
    }

    @Override
    public void onWaitForStart() {

    }

    // -------------------------------------------------------------------------------------
    // Listener
    // -------------------------------------------------------------------------------------
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions map onto the filtered discovery list. Taps beyond it, such as the appended
        // connected row, and taps on the current peripheral are ignored.
        List<BLEPeripheral> lst = BLEManager.getInstance().getDiscoveredPeripherals(mServiceFilter);
        if (lst.size() > position) {
            BLEPeripheral peripheral = lst.get(position);
            if(BLEManager.getInstance().getPeripheral() == peripheral){
                return;
            }

            // Every link of the scan-record chain is null-checked; a peripheral without advertised
            // service UUIDs takes the normal path.
            if (peripheral != null && peripheral.getScanResult() != null &&
                    peripheral.getScanResult().getScanRecord() != null    &&
                    peripheral.getScanResult().getScanRecord().getServiceUuids() != null) {
                for ( ParcelUuid r : peripheral.getScanResult().getScanRecord().getServiceUuids()) {
                    // A peripheral advertising this service UUID, compared in upper case, is
                    // handed to BleHelper instead of BLEManager. Scanning stops first and the
                    // spinner shows until a callback fires.
                    if ( r.toString().toUpperCase().equals("00001000-0000-4008-82E9-8C6A5BC29794")) {
                        BLEManager.getInstance().stopScanPeripherals();
                        avLoadingIndicatorView.show();
                        BleHelper.getHelper().connect(peripheral.getScanResult(), App.getAppContext());
                        BleHelper.getHelper().getBleManager().setListener(new BleCallbacks() {
                            @Override
                            public void onDeviceConnected(BluetoothDevice device) {

                            }

                            @Override
                            public void onDeviceReady(BluetoothDevice device) {
                                 // Multi-motor machines, those with a support feature that is not
                                 // single-motor, get their address as machine name and are checked
                                 // for activation. Single-motor machines, or those with no feature
                                 // yet, go straight to quick start settings.
                                 avLoadingIndicatorView.hide();
                                 boolean activated = false;
                                 if (BleHelper.getHelper().getBleManager() != null &&
                                     (((BenchBleManager) BleHelper.getHelper().getBleManager()).getRetrainerSupportFeature() != null) &&
                                     !((BenchBleManager) BleHelper.getHelper().getBleManager()).getRetrainerSupportFeature().isSingleMotor()) {
                                     EGravityDefs.INSTANCE.setMachineName(BleHelper.getHelper().getBleManager().getAddress());
                                     activated = EGravityDefs.INSTANCE.needsActivation();
                                 }
                                 // Skips navigation if the screen was closed with a non-OK result
                                 // while connecting. Otherwise it opens activation or quick start,
                                 // stops BLEManager events and finishes.
                                 if (!bCancled) {
                                     if(activated)
                                         startActivity(new Intent(mContext, EGravityMachineActivtionActivity.class));
                                     else
                                         startActivity(new Intent(mContext, EGravityQuickstartSettingActivity.class));
                                     BLEManager.getInstance().unregisterEventBus(ConnectDeviceActivity.this);
                                     ConnectDeviceActivity.this.finish();
                                 }
                            }

                            @Override
                            public void onDeviceDisconnected(BluetoothDevice device, int reason) {
                                avLoadingIndicatorView.hide();
                            }

                            @Override
                            public void onDeviceFailedToConnect(BluetoothDevice device, int reason) {
                                avLoadingIndicatorView.hide();
                            }
                        });
                        // Returns so the retrainer device is not also connected through
                        // BLEManager.
                        return;
                    }
                }
            }

            // Reached for null-safe peripherals without the special UUID.
            connectToPeripheral(peripheral);
        }
    }
    /**
     * Drops any current connection and stops scanning before connecting, so only one peripheral is
     * pending. It resets the UI, opens a fresh reconnect window with count 0, and bumps the
     * attempt counter so earlier ack timeouts are ignored.
     */
    private void connectToPeripheral(BLEPeripheral peripheral) {
        if (BLEManager.getInstance().getPeripheral() != null) {
            BLEManager.getInstance().cancelPeripheralConnection();
        }
        BLEManager.getInstance().stopScanPeripherals();
        bAcked = false;
        txvMessage.setText(R.string.msgPowerOnDeviceAndConnect);
        abNextBtn.setEnabled(false);
        ivStatus.setImageResource(0);
        BLEManager.getInstance().connectPeripheral(peripheral);
        mTryToConnectTimestamp = System.currentTimeMillis();
        mTryToConnect = peripheral;
        mTryToConnectCount = 0;
        mConnectAttempt++;
        avLoadingIndicatorView.show();
    }

    /**
     * Only changes the radio buttons. The activity record is not updated here, but
     * closeConnectView derives HRSOURCE from rbFromEq, so an unchecked equipment button yields
     * source 2.
     */
    private void setBleHrSourceOnly() {
        rbFromEq.setEnabled(false);
        rbFromEq.setChecked(false);
        rbBleHrm.setChecked(true);
    }
    private void checkFirmware() {
        if (BLEManager.getInstance().getPeripheral() == null) {
            return;
        }
        if ( BLEManager.getInstance().getPeripheral().getHardwareRevisionString() == null || BLEManager.getInstance().getPeripheral().getFirmwareRevisionString() == null) {
            return;
        }
        String hwv = BLEManager.getInstance().getPeripheral().getHardwareRevisionString(), fwv = BLEManager.getInstance().getPeripheral().getFirmwareRevisionString();
        final String mac = BLEManager.getInstance().getPeripheral().getAddress();
        if (mac == null || mac.length() == 0) {
            return;
        }
        // The version key is the hardware revision without dots followed by the firmware revision.
        // For example, hardware "1.0" and firmware "0007" give "100007", which is appended to the
        // firmware info URL.
        final String currVerStr = hwv.replace(".", "") + fwv;
        String url = CloudControl.WA_DFU_FIRMWARE_INFO + currVerStr;
        Request request = new Request.Builder().url(url).build();
        OkHttpClient client = new OkHttpClient();
        // Runs asynchronously on OkHttp's threads. Network failures are ignored, and a JSON parse
        // failure leaves obj null so nothing happens.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null && response.body() != null) {
                    String tmp = response.body().string();
                    FirmwareInfo obj = null;
                    try {
                        obj =  SharedGson.fromJson(tmp, FirmwareInfo.class);
                    }catch (Exception err) {}
                    // Requires chipset, file type and latest version to be present, and the latest
                    // version to differ from the current key.
                    if (obj != null && obj.chipset != null && obj.file_type != null && obj.latest_version != null
                    && !obj.latest_version.equals(currVerStr)) {
                        final String gVersionString = obj.latest_version;
                        // Only these exact 10-character latest versions lead to a prompt.
                        if ( gVersionString.length() == 10 && (
                                 gVersionString.equals("2100210004") || gVersionString.equals("2400240001") || gVersionString.equals("2500250001") ||
                                 gVersionString.equals("2600260001") || gVersionString.equals("2700270001")
                        ) ) {
                            // The flag is keyed by MAC address plus latest version and is saved
                            // before the dialog shows, so each device is prompted once per version
                            // even if the user declines.
                            final String k= mac + obj.latest_version;
                            if (App.getAppContext().getSharedPreferences(App.getAppContext().getString(R.string.app_name), Context.MODE_PRIVATE)
                                .getBoolean(k, false)) {
                                return ;
                            }
                            App.getAppContext().getSharedPreferences(App.getAppContext().getString(R.string.app_name), Context.MODE_PRIVATE)
                                        .edit().putBoolean(k, true)
                                        .commit();

                            // The message shows the last two characters of the latest version
                            // string.
                            String gMessage = String.format(getString(R.string.fmt_dfu_update_progress__a_new_version_is_avaiable_version),
                                    gVersionString.substring(gVersionString.length() - 2)),
                                    gTitle = getString(R.string.pageTitleUpdateDevice);
                            // The callback runs off the main thread, so the dialog is posted to
                            // the UI thread.
                            runOnUiThread(() -> {
                                showQuestinoDialog(gTitle, gMessage, gTitle, getString(R.string.strNo), null, (String ret) -> {
                                    // The callback string is compared with the title, which is
                                    // also passed as the first button label. On a match the screen
                                    // closes as cancelled and the update screen opens with the
                                    // connected peripheral's versions, address, name and device.
                                    if (ret.equals(gTitle)) {
                                        closeConnectView(Activity.RESULT_CANCELED);
                                        Intent intent = new Intent(mContext, DfuUpdateProgressActivity.class);
                                        intent.putExtra("hwVer", BLEManager.getInstance().getPeripheral().getHardwareRevisionString());
                                        intent.putExtra("fwVer", BLEManager.getInstance().getPeripheral().getFirmwareRevisionString());
                                        intent.putExtra("macAddress", BLEManager.getInstance().getPeripheral().getAddress());
                                        intent.putExtra("deviceName", BLEManager.getInstance().getPeripheral().getName());
                                        intent.putExtra("bluetoothDevice", BLEManager.getInstance().getPeripheral().getBluetoothDevice());
                                        mContext.startActivity(intent);
                                    }
                                });
                            });
                        }
                    }
                }
            }
        });
    }

}
