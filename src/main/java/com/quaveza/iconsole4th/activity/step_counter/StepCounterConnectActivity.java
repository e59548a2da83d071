/*
 * Lists nearby BLE peripherals that advertise the "E560" service and connects to one, either
 * chosen by tapping its row or matched by name to the remembered auto-link device. The outcome
 * shows in the message text, the status icon and the action-bar next button. Event-bus
 * registration and scanning follow the lifecycle: onResume registers and scans, and onPause
 * unregisters and stops. A connection attempt records its target, a timestamp and a retry count,
 * so that a quick disconnect can be retried. Success is only declared on the peripheral's first
 * ACK, which enables the next button; confirming saves the device name for auto-link and may
 * launch the activity named in the intent extra.
 */
package com.quaveza.iconsole4th.activity.step_counter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import quaveza.ble4th.BLEManager;
import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.events.BleDidDiscoverPeripheral;
import quaveza.ble4th.events.BleOnPeripheralConnected;
import quaveza.ble4th.events.BleOnPeripheralDisconnected;

import com.quaveza.iconsole4th.App;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BLEBeltConnectActivity;
import com.quaveza.iconsole4th.activity.BaseActivity;
import com.quaveza.iconsole4th.activity.ConnectDeviceActivity;
import com.quaveza.iconsole4th.adapter.ConnectDeviceAdapter;
import com.quaveza.iconsole4th.util.BleUtil;
import com.quaveza.iconsole4th.util.ProfileBleSync;
import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 踏步機連線介面
 */
public class StepCounterConnectActivity extends BaseActivity implements BLEPeripheralListener, AdapterView.OnItemClickListener {

    /**
     * Intent extra key whose value is a fully qualified class name; closeConnectView starts that
     * class after a confirmed connection.
     */
    public static final String EXTRA_NEXT_ACTIVITY = "EXTRA_NEXT_ACTIVITY";

    private String mNextActivity = null;
    /**
     * Name of the last confirmed peripheral, read from preferences key "AUTOLINK_E560"; a
     * discovered E560 peripheral with this exact name is connected automatically.
     */
    private String mAutoLink = null;
    private ListView lvDevices;
    private AVLoadingIndicatorView avLoadingIndicatorView;
    private ConnectDeviceAdapter mDeviceAdapter;
    private TextView txvMessage;
    private ImageView ivStatus;

    private ImageButton abNextBtn = null;
    /**
     * True once the current connection has received its first ACK; reset by connectToPeripheral
     * and by the connected event, and checked by the 15-second watchdog in peripheralInitialized.
     */
    boolean bAcked = false;

    /**
     * Time of the latest connect call; a disconnect more than 1000 ms after it ends retrying.
     */
    long mTryToConnectTimestamp = 0;
    /**
     * Peripheral being connected; it stays non-null from connectToPeripheral until the connected
     * event, a final failure or a pull-to-refresh clears it.
     */
    BLEPeripheral mTryToConnect = null;
    /**
     * Retries already made for mTryToConnect; connectToPeripheral resets it to 0, so at most three
     * retries follow the first attempt.
     */
    int mTryToConnectCount = 0;
    private Button btnBleHrmActivate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_counter_connect);

        avLoadingIndicatorView = findViewById(R.id.avLoadingIndicatorView);
        lvDevices = findViewById(R.id.lvDevices);
        txvMessage = findViewById(R.id.txvMessage);
        ivStatus = findViewById(R.id.ivStatus);

        SharedPreferences preferences = getSharedPreferences(ConnectDeviceActivity.class.getName(), MODE_PRIVATE);
        mAutoLink = preferences.getString("AUTOLINK_E560", null);
        mNextActivity = getIntent().getStringExtra(EXTRA_NEXT_ACTIVITY);

        final RecyclerRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Drops any current connection, restarts scanning and resets the status UI.
                // Clearing mTryToConnect keeps bleOnPeripheralDisconnected from retrying the
                // cancelled attempt, so it is reported as a failure instead.
                refreshLayout.setRefreshing(true);
                if (BLEManager.getInstance().getPeripheral() != null) {
                    BLEManager.getInstance().cancelPeripheralConnection();
                }
                BLEManager.getInstance().stopScanPeripherals();
                BLEManager.getInstance().scanPeripherals();
                txvMessage.setText(R.string.msgPowerOnDeviceAndConnect);
                abNextBtn.setEnabled(false);
                ivStatus.setImageResource(0);
                refreshListView();
                refreshLayout.setRefreshing(false);

                avLoadingIndicatorView.hide();
                mTryToConnect = null;
            }
        });
        refreshLayout.setRefreshing(false);

        setupActionbar();

        mDeviceAdapter = new ConnectDeviceAdapter(this);
        lvDevices.setAdapter(mDeviceAdapter);
        lvDevices.setOnItemClickListener(this);
        txvMessage.setText(R.string.msgPowerOnDeviceAndConnect);
        BLEManager.getInstance().registerEventBus(this);

        initView();
    }

    @Override
    public void onDestroy() {
        BLEManager.getInstance().stopScanPeripherals();
        super.onDestroy();
    }

    private void setupActionbar() {

        ActionBar actionBar = getSupportActionBar();
        //left side
        actionBar.setDisplayShowHomeEnabled(false);
        //main title
        actionBar.setDisplayShowTitleEnabled(false);

        View mCustomView = LayoutInflater.from(this).inflate(R.layout.layout_custom_actionbar, null);
        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);

        TextView txvTitle = mCustomView.findViewById(R.id.txvTitle);
        ImageButton ibLeft = mCustomView.findViewById(R.id.ibLeft);
        ImageButton ibRight1 = mCustomView.findViewById(R.id.ibRight1);

        txvTitle.setText(R.string.pageTitleConnect);
        ibLeft.setImageResource(R.drawable.ic_cancel);
        ibRight1.setImageResource(R.drawable.selector_btn_right_arrow);

        ibLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BLEManager.getInstance().cancelPeripheralConnection();
                closeConnectView(RESULT_CANCELED);
            }
        });

        // Next stays disabled until onAckResponse sees the first ACK; every reset path disables it
        // again.
        ibRight1.setEnabled(false);
        ibRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembers the connected peripheral's name so that a later discovery of the same
                // name connects automatically.
                if (BLEManager.getInstance().getPeripheral() != null) {
                    SharedPreferences preferences = getSharedPreferences(ConnectDeviceActivity.class.getName(), MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("AUTOLINK_E560", BLEManager.getInstance().getPeripheral().getName()).commit();
                }
                closeConnectView(RESULT_OK);
            }
        });

        // Kept so that the connection callbacks can enable or disable the next button.
        abNextBtn = ibRight1;
    }

    /**
     * Stops scanning and unregisters before finishing, so no further BLE events reach this
     * activity. With RESULT_OK and a class name in the extra, the class is started by reflection.
     * A ClassNotFoundException is only printed, and the activity still finishes.
     */
    private void closeConnectView(int result) {
        BLEManager.getInstance().stopScanPeripherals();
        BLEManager.getInstance().unregisterEventBus(this); //解除BLE事件

        setResult(result);
        if (result == RESULT_OK) {
            if (mNextActivity != null) {
                try {
                    Class<?> clazz = null;
                    clazz = Class.forName(mNextActivity);
                    if (clazz != null) {
                        mContext.startActivity(new Intent(mContext, clazz));
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        finish();
    }

    /**
     * Rebuilds the adapter from the discovered peripherals, keeping only those with service "E560"
     * in discovery order and selecting the row of the manager's current peripheral. Example:
     * discovered [A(E560), B(other), C(E560, current)] gives [A, C] with index 1. A connected
     * peripheral missing from that list is appended and selected; -1 means no selected row.
     */
    private void refreshListView() {
        List<BLEPeripheral> devices = BLEManager.getInstance().getDiscoveredPeripherals();

        List<BLEPeripheral> filterdDevices = new ArrayList<>();
        int selectIndex = -1;

        for (int i = 0; i < devices.size(); i++) {
            BLEPeripheral p = devices.get(i);
            if (p.hasService("E560")) {
                filterdDevices.add(p);
                if (p == BLEManager.getInstance().getPeripheral()) {
                    selectIndex = filterdDevices.size() - 1;
                }
            }
        }

        if (BLEManager.getInstance().isPeripheralConnected() && (selectIndex < 0)) {
            filterdDevices.add(BLEManager.getInstance().getPeripheral());
            selectIndex = filterdDevices.size() - 1;
        }
        mDeviceAdapter.setSelectedIndex(selectIndex);
        mDeviceAdapter.setDeviceList(filterdDevices);
        mDeviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        BLEManager.getInstance().registerEventBus(this);

        // Scans only when the manager is initialized and Bluetooth is on. Otherwise the manager is
        // initialized, and scanning starts only if requestBtEnabled returns true; exceptions from
        // scanning are swallowed.
        if ((BLEManager.getInstance().isInitialized()) && (BleUtil.isBtEnabled(mContext))) {
            try {
                BLEManager.getInstance().scanPeripherals();
            } catch (Exception e) {
            }
            refreshListView();
        } else {
            BLEManager.getInstance().initialize(App.getAppContext());
            try {
                if (BleUtil.requestBtEnabled(mContext)) {
                    BLEManager.getInstance().scanPeripherals();
                };
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onPause() {
        BLEManager.getInstance().unregisterEventBus(this);
        try {
            BLEManager.getInstance().stopScanPeripherals();
        } catch (Exception e) {
        }
        super.onPause();
    }

    /**
     * Each discovery rebuilds the list. A discovered peripheral with the saved name and the E560
     * service is connected 100 ms later, and every such discovery event schedules its own connect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void bleDidDiscoverPeripheral(final BleDidDiscoverPeripheral e) {
        final BLEPeripheral peripheral = e.getPeripheral();
        refreshListView();

        //處理自動連接
        if ((mAutoLink != null) && (mAutoLink.equals(peripheral.getName())) && (peripheral.hasService("E560"))) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    connectToPeripheral(peripheral);
                }
            }, 100);
        }
    }

    /**
     * Registers this activity as the peripheral's listener so it receives the init and ACK
     * callbacks. Clearing mTryToConnect ends the retry window, so any later disconnect is treated
     * as a failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void bleOnPeripheralConnected(BleOnPeripheralConnected e) {
        BLEManager.getInstance().getPeripheral().setListener(this);
        bAcked = false;
        mTryToConnect = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void bleOnPeripheralDisconnected(BleOnPeripheralDisconnected e) {
        // Retries only while an attempt is pending, fewer than three retries have run, and the
        // disconnect came within 1000 ms of the latest connect call. Example: connect at t=0 and
        // disconnect at 400 ms gives retry 1 and restarts the window. Once three retries have run,
        // the fourth quick disconnect reports failure.
        if ((mTryToConnect != null) && (mTryToConnectCount < 3) && (System.currentTimeMillis() - mTryToConnectTimestamp < 1000)) {
            mTryToConnectCount++;
            mTryToConnectTimestamp = System.currentTimeMillis();
            BLEManager.getInstance().connectPeripheral(mTryToConnect);
        } else {
            mTryToConnect = null;
            refreshListView();
            txvMessage.setText(R.string.msgConnecionFail);
            ivStatus.setImageResource(R.drawable.ic_error);
            abNextBtn.setEnabled(false);

            // The spinner is hidden 500 ms after the failure message is shown.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    avLoadingIndicatorView.hide();
                }
            }, 500);
        }
    }

    /**
     * Starts a 15-second watchdog when the peripheral is initialized. bAcked is read only when the
     * timer fires, so an ACK arriving before then keeps the connection.
     */
    @Override
    public void peripheralInitialized() {
        //15秒內沒收到ACK，強制中斷連線
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                //未收到ACK
                if (!bAcked) {
                    BLEManager.getInstance().cancelPeripheralConnection();
                }
            }
        }, 15000);
    }

    /**
     * The first ACK marks the connection as successful: the list is refreshed, a profile sync is
     * attempted, and the UI shows success. Each later ACK requests the maximum resistance level,
     * and the reply to that request is handled in onGetMaxResistanceLevelResponse.
     */
    @Override
    public void onAckResponse() {
        if (!bAcked) {
            bAcked = true;
            refreshListView();

            //嘗試同步
            ProfileBleSync.trySync();

            txvMessage.setText(R.string.msgConnectedsuccessfully);
            ivStatus.setImageResource(R.drawable.ic_correct);
            abNextBtn.setEnabled(true);
            avLoadingIndicatorView.hide();
        } else {
            BLEManager.getInstance().getPeripheral().getMaxResistanceLevel();
        }
    }

    @Override
    public void onGetMaxResistanceLevelResponse(int level) {
        //跑步機
        if (WorkoutStatus.getInstance().isTreadmill()) {
            BLEManager.getInstance().getPeripheral().setWorkoutControlState(WorkoutStatus.ControlState.Reset);
        }
    }

    /**
     * Ignores positions past the adapter's list and taps on the peripheral that is already
     * current.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<BLEPeripheral> deviceList = mDeviceAdapter.getDeviceList();
        if (deviceList == null) return;
        if (deviceList.size() <= position) return;

        BLEPeripheral device = deviceList.get(position);
        if (BLEManager.getInstance().getPeripheral() == device) return;

        connectToPeripheral(device);
    }

    /**
     * Cancels any existing connection before starting a new one, and resets the ACK flag and the
     * status UI. It then records the target, the time and a zero retry count, which
     * bleOnPeripheralDisconnected uses to decide whether to retry.
     */
    private void connectToPeripheral(BLEPeripheral device) {
        //若已經有連接，中止它
        if (BLEManager.getInstance().getPeripheral() != null) {
            BLEManager.getInstance().cancelPeripheralConnection();
        }

        bAcked = false;
        //連接
        txvMessage.setText(R.string.msgPowerOnDeviceAndConnect);
        abNextBtn.setEnabled(false);
        ivStatus.setImageResource(0);
        BLEManager.getInstance().connectPeripheral(device);

        mTryToConnectTimestamp = System.currentTimeMillis();
        mTryToConnect = device;
        mTryToConnectCount = 0;
        avLoadingIndicatorView.show();
    }

    @Override
    public void onErrorOccur(int code) {
    }

    /**
     * Opens the heart-rate belt connection screen on top of this one.
     */
    private void initView() {
        btnBleHrmActivate = findViewById(R.id.btnBleHrmActivate);
        btnBleHrmActivate.setOnClickListener(v -> {
            startActivity(new Intent(mContext, BLEBeltConnectActivity.class));
        });
    }

    /**
     * The remaining listener callbacks have no work to do on this screen.
     */
    @Override
    public void onGetWorkoutStatusResponse(int elapse, double speed, int rpm, double distance, double kcal, int hr, double met, int isStart, int resistance) {
    }

    @Override
    public void onGetTreadmillWarmUpState(int state, int rawcmd) {
    }

    @Override
    public void onSetProgramResponsed() {
    }

    @Override
    public void onSetControlStateResponse(int cmd) {
    }

    @Override
    public void onSetResistanceLevelResponse(int resistance){}

    @Override
    public void onWaitForStart(){}
}
