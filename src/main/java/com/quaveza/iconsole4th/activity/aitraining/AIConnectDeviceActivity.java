/*
 * Runs the screen that connects the phone to an exercise machine over BLE before an AI training
 * workout, or before the VO2max test when no workout group is passed. onCreate picks the first
 * pending non-rest workout from the group JSON in the intent. onResume registers for BLEManager
 * events and scans, and tapping a device row starts a connection with a short retry window. The
 * first ack from the machine enables the Next button only if the machine kind matches the
 * workout's equipment type. Next or Skip/Abort then go through closeConnectView or goNext, which
 * stop scanning, unregister and finish.
 */
package com.quaveza.iconsole4th.activity.aitraining;

import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import quaveza.ble4th.BLEManager;
import quaveza.ble4th.BLEManagerListener;
import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;

import com.quaveza.iconsole4th.App;
import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BLEBeltConnectActivity;
import com.quaveza.iconsole4th.activity.BaseActivity;
import com.quaveza.iconsole4th.adapter.ConnectDeviceAdapter;
import com.quaveza.iconsole4th.db.AIWorkoutGroup;
import com.quaveza.iconsole4th.def.Const;
import com.quaveza.iconsole4th.util.BleUtil;
import com.quaveza.iconsole4th.util.LogoUtil;
import com.quaveza.iconsole4th.util.ProfileBleSync;
import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class AIConnectDeviceActivity extends BaseActivity implements BLEManagerListener, BLEPeripheralListener, AdapterView.OnItemClickListener {

    public static final String EXTRA_NEXT_ACTIVITY = "EXTRA_NEXT_ACTIVITY";

    /**
     * Fully qualified class name of the activity to open on success; closeConnectView loads it by
     * reflection.
     */
    private String mNextActivity = null;
    private String mAutoLink = null;

    private ListView lvDevices;
    private AVLoadingIndicatorView avLoadingIndicatorView;
    private TextView txvMessage;
    private ImageView ivStatus;
    private RecyclerRefreshLayout refreshLayout;

    /**
     * Position of the selected workout in the group list; a value above 0 makes the cancel dialog
     * offer Skip instead of Abort.
     */
    private int  mWorkoutIndex = 0;
    private AIWorkoutGroup.Workout aiWorkout = null;

    private ConnectDeviceAdapter mDeviceAdapter;
    private ImageButton abNextBtn = null;

    private RadioButton rbFromEq, rbBleHrm;
    private Button btnBleHrmActivate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aiconnect_device);

        avLoadingIndicatorView = findViewById(R.id.avLoadingIndicatorView);
        lvDevices = findViewById(R.id.lvDevices);
        txvMessage = findViewById(R.id.txvMessage);
        ivStatus = findViewById(R.id.ivStatus);

        rbFromEq = findViewById(R.id.rbFromEq);
        rbBleHrm = findViewById(R.id.rbBleHrm);
        btnBleHrmActivate = findViewById(R.id.btnBleHrmActivate);

        String nextActivity = getIntent().getStringExtra(EXTRA_NEXT_ACTIVITY);

        mNextActivity = nextActivity;

        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh drops any current connection and restarts the scan.
        refreshLayout.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshScanningList();
            }
        });

        // The layout starts idle; refreshScanningList sets the refreshing state itself.
        refreshLayout.setRefreshing(false);

        setupActionbar();

        mDeviceAdapter = new ConnectDeviceAdapter(this);
        lvDevices.setAdapter(mDeviceAdapter);
        lvDevices.setOnItemClickListener(this);

        String json = getIntent().getStringExtra("AIWORKOUTGROUP");

        // The VO2max test comes without a workout group: it only connects the machine.
        if (json != null) {
            // A JSON string that parses to null closes the screen, since nothing below can pick a
            // workout.
            AIWorkoutGroup group = SharedGson.fromJson(json, AIWorkoutGroup.class);
            if (group == null) {
                finish();
                return;
            }

            // first pending workout that needs an equipment (type 16 is a rest)
            for (AIWorkoutGroup.Workout w : group.ai_workouts) {
                if (w.status == 0 && (Const.Equipments.getType(w.type) != 16)) {
                    aiWorkout = w;
                    break;
                }
            }

            if (aiWorkout == null) {
                finish();
                return;
            }

            // indexOf finds this same object by reference, so the index matches its place in the
            // list even if an identical workout appears earlier.
            mWorkoutIndex = group.ai_workouts.indexOf(aiWorkout);

            txvMessage.setText(String.format(getString(R.string.fmt_aitraining_connect__title), Const.Equipments.getName(aiWorkout.type)));
        }

        rbFromEq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two radio buttons are not grouped, so each click unchecks the other by hand;
                // the source set here (1 = from equipment, 2 = BLE strap) matches the HRSOURCE
                // extra that closeConnectView sends.
                rbBleHrm.setChecked(false);
                FlowControl.getInstance().getActivityRecord().setHeart_rate_source(1);
            }
        });
        rbBleHrm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbFromEq.setChecked(false);
                FlowControl.getInstance().getActivityRecord().setHeart_rate_source(2);
            }
        });

        btnBleHrmActivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, BLEBeltConnectActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Resets the screen to a fresh scan: it drops the current peripheral, restarts discovery,
     * disables Next until a new ack arrives and clears mTryToConnect so that a late disconnect
     * event does not start a retry.
     */
    private void refreshScanningList() {
        refreshLayout.setRefreshing(true);

        if (BLEManager.getInstance().getPeripheral() != null)
            BLEManager.getInstance().cancelPeripheralConnection();

        // Stopping before scanning restarts discovery even if a scan is already running; a failure
        // here is ignored and the list just keeps its old contents.
        try {
            BLEManager.getInstance().stopScanPeripherals();
            BLEManager.getInstance().scanPeripherals();
        } catch (Exception ignore) {}

        txvMessage.setText(R.string.msgPowerOnDeviceAndConnect);
        abNextBtn.setEnabled(false);

        refreshListView();

        refreshLayout.setRefreshing(false);
        avLoadingIndicatorView.hide();

        mTryToConnect = null;
    }

    @Override
    public void onDestroy() {
        BLEManager.getInstance().stopScanPeripherals();
        super.onDestroy();
    }

    /**
     * Replaces the stock action bar with a custom view: the left button opens a cancel dialog, and
     * the right button is Next, which stays disabled until onAckResponse enables it through
     * abNextBtn.
     */
    private void setupActionbar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater inflater = LayoutInflater.from(this);
        View customView = inflater.inflate(R.layout.layout_custom_actionbar, null);
        actionBar.setCustomView(customView);
        actionBar.setDisplayShowCustomEnabled(true);

        TextView txvTitle = customView.findViewById(R.id.txvTitle);
        ImageButton ibLeft = customView.findViewById(R.id.ibLeft);
        ImageButton ibRight1 = customView.findViewById(R.id.ibRight1);
        txvTitle.setText(R.string.pageTitleConnect);
        ibLeft.setImageResource(R.drawable.ic_cancel);
        ibRight1.setImageResource(R.drawable.selector_btn_right_arrow);
        ibLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(R.string.msg_aiconnect__abort_workout);
                builder.setNeutralButton(R.string.str_aiconnect__refresh_scanning_list, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        refreshScanningList();
                    }
                });
                builder.setNegativeButton(R.string.strCancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

                // Past the first workout the user may skip this one and move on through goNext; on
                // the first one the only way out is to abort.
                if (mWorkoutIndex > 0)
                {
                    builder.setPositiveButton(R.string.strSkip, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            goNext();
                        }
                    });
                }
                else
                {
                    builder.setPositiveButton(R.string.strAbort, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            BLEManager.getInstance().cancelPeripheralConnection();
                            // A result of 0 equals Activity.RESULT_CANCELED, so closeConnectView
                            // does not launch the next activity.
                            closeConnectView(0);
                        }
                    });
                }
                AlertDialog dialog = builder.create();
                dialog.show();

            }
        });
        ibRight1.setEnabled(false);
        ibRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (BLEManager.getInstance().getPeripheral() != null) {
                    BLEManager.getInstance().getPeripheral().getName();
                }

                // -1 equals Activity.RESULT_OK; it is the only result for which closeConnectView
                // starts mNextActivity.
                closeConnectView(-1);
            }
        });
        abNextBtn = ibRight1;
    }

    /**
     * Marks the current workout as skipped and opens whatever comes next in the group. It parses
     * the group again from the intent, finds the same first pending non-rest workout as onCreate,
     * sets its status to 2 and serializes the group. Then it looks for the next entry after it
     * with status 0, rests included. For example, with [done, pending bike, pending rest, pending
     * rower] the bike becomes 2 and index 2 leads to AIRestActivity; if no later entry is pending,
     * AISummaryActivity opens.
     */
    private void goNext() {

        String json = getIntent().getStringExtra("AIWORKOUTGROUP");
        AIWorkoutGroup group = SharedGson.fromJson(json, AIWorkoutGroup.class);
        AIWorkoutGroup.Workout w = null;

        for (AIWorkoutGroup.Workout workout : group.ai_workouts) {
            if (workout.status == 0 && (Const.Equipments.getType(workout.type) != 16)) {
                w = workout;
                break;
            }
        }
        w.status = 2; // skip.

        json = SharedGson.toJson(group);

        // 找下一個運動或休息
        int next = -1;
        int curWorkoutIdx = group.ai_workouts.indexOf(w);

        for (int i=curWorkoutIdx + 1 ; i < group.ai_workouts.size() ; i++) {

            int st = group.ai_workouts.get(i).status;
            if (st == 0) {
                next = i;
                break;
            }
        }

        // next stays -1 when nothing later is pending; any found index is above curWorkoutIdx
        // because the search starts after it.
        if (next > curWorkoutIdx) {

            Intent intent = null;

            AIWorkoutGroup.Workout wg = group.ai_workouts.get(next);
            if (Const.Equipments.getType(wg.type) == 16)
                intent = new Intent(mContext, AIRestActivity.class);
            else
                intent = new Intent(mContext, AIConnectDeviceActivity.class);

            // The updated JSON with the skipped status goes forward, so the next screen never
            // picks the skipped workout again.
            intent.putExtra(AIConnectDeviceActivity.EXTRA_NEXT_ACTIVITY, AIWorkoutActivity.class.getName());
            intent.putExtra("AIWORKOUTGROUP", json);
            startActivity(intent);
        }
        else {
            Intent intent = new Intent(mContext, AISummaryActivity.class);
            intent.putExtra("AIWORKOUTGROUP", json);
            startActivity(intent);
        }

        closeConnectView(0);
    }

    /**
     * Ends the screen with the given result. It always stops scanning, unregisters and finishes,
     * and only on RESULT_OK with a known next activity does it start that activity. The group
     * JSON, the Vo2Max Mode and the chosen heart-rate source are passed along.
     */
    private void closeConnectView(int result) {
        BLEManager.getInstance().stopScanPeripherals();
        BLEManager.getInstance().unregisterListener(this);
        setResult(result);

        if (result == -1 && mNextActivity != null) {
            try {
                Class<?> clazz = Class.forName(mNextActivity);

                if (clazz != null) {
                    final Intent intent = new Intent(mContext, clazz);

                    // Mode is forwarded only when the caller marked the launch as the VO2max test
                    // with Vo2Max = 1.
                    int VO2MaxFlag = getIntent().getIntExtra("Vo2Max", 0);
                    if (VO2MaxFlag == 1) {
                        intent.putExtra("Mode", getIntent().getIntExtra("Mode", 0));
                    }

                    if (getIntent().getStringExtra("AIWORKOUTGROUP") != null) {
                        intent.putExtra("AIWORKOUTGROUP", getIntent().getStringExtra("AIWORKOUTGROUP"));
                    }

                    intent.putExtra("HRSOURCE", rbFromEq.isChecked() ? 1 : 2);
                    mContext.startActivity(intent);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    /**
     * Rebuilds the device list from the discovered peripherals and highlights the connected one,
     * matched by reference. If the connected peripheral is not in the discovered list, its name is
     * added at the end and that row is selected. For example, with 3 discovered devices and an
     * outside connection there are 4 names and the selected index is 3.
     */
    private void refreshListView() {
        List<BLEPeripheral> peripherals = BLEManager.getInstance().getDiscoveredPeripherals();

        List<String> deviceNames = new ArrayList<>();
        int connectedIndex = -1;
        for (int i=0; i<peripherals.size(); i++) {
            BLEPeripheral peripheral = peripherals.get(i);

            if (peripheral == BLEManager.getInstance().getPeripheral()) {
                connectedIndex = i;
            }

            deviceNames.add(peripheral.getName());
        }
        // That extra row has no discovered peripheral behind it; onItemClick ignores taps on it
        // because its position equals the list size.
        if (BLEManager.getInstance().isPeripheralConnected() && connectedIndex < 0) {
            deviceNames.add(BLEManager.getInstance().getPeripheral().getName());
            connectedIndex = peripherals.size();
        }

        mDeviceAdapter.setSelectedIndex(connectedIndex);
        mDeviceAdapter.setDeviceNames(deviceNames);
        mDeviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps BLE callbacks limited to the time
        // the screen is in the foreground.
        BLEManager.getInstance().registerListener(this);
        if (BLEManager.getInstance().isInitialized() && BleUtil.isBtEnabled(mContext)) {

            try {
                BLEManager.getInstance().scanPeripherals();
            } catch (Exception ignore) {}

            refreshListView();

            return;
        }

        // When the manager is not initialized or Bluetooth is off, it initializes and asks for
        // Bluetooth, scanning only if requestBtEnabled returns true; otherwise the list stays
        // empty until the next resume.
        BLEManager.getInstance().initialize(App.getAppContext());
        try
        {
            if (BleUtil.requestBtEnabled(mContext)) {
                BLEManager.getInstance().scanPeripherals();
            }
        }
        catch(Exception ignore) { }
    }

    @Override
    public void onPause() {
        BLEManager.getInstance().unregisterListener(this);
        try
        {
            BLEManager.getInstance().stopScanPeripherals();
        } catch (Exception ignore) {}
        super.onPause();
    }

    @Override
    public void bleDidDiscoverPeripheral(final BLEPeripheral peripheral) {

        // Each discovery redraws the whole list rather than adding one row.
        refreshListView();

        if (mAutoLink != null && mAutoLink.equals(peripheral.getName())) {

            // Auto-connect happens only for a peripheral whose name equals mAutoLink, and it is
            // delayed 100 ms on mHandler.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    connectToPeripheral(peripheral);
                }
            }, 100);
        }
    }

    @Override
    public void bleDidConnectPeripheral(BLEPeripheral peripheral) {

        // Setting this activity as the peripheral's listener is what lets peripheralInitialized,
        // onAckResponse and the other peripheral callbacks reach this screen.
        BLEManager.getInstance().getPeripheral().setListener(this);
        bAcked = false;
        // Clearing the pending target marks the connect as successful, so a later disconnect is
        // treated as final instead of being retried.
        mTryToConnect = null;
    }

    @Override
    public void bleDidDisconnectPeripheral(BLEPeripheral peripheral) {
        // Disconnects of peripherals other than the current one are ignored.
        if (peripheral != BLEManager.getInstance().getPeripheral())
            return;

        // retry a quick disconnect up to 3 times
        if (mTryToConnect != null && mTryToConnectCount < 3 && (System.currentTimeMillis() - mTryToConnectTimestamp) < (1000)) {
            // The timestamp is renewed on each retry, so the 1-second window counts from the
            // latest attempt. Example: connect at 0 ms, drop at 400 ms gives retry 1 and a new
            // stamp of 400 ms; a drop at 1600 ms is 1200 ms later and ends the retries.
            mTryToConnectCount++;
            mTryToConnectTimestamp = System.currentTimeMillis();
            BLEManager.getInstance().connectPeripheral(mTryToConnect);
        } else {
            mTryToConnect = null;
            refreshListView();
            abNextBtn.setEnabled(false);

            // The spinner is hidden after 500 ms on the main looper rather than at once.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    avLoadingIndicatorView.hide();
                }
            }, 500);
        }
    }

    /**
     * bAcked separates the first ack after a connect, which validates the machine, from later
     * acks, which query the resistance level; the mTryToConnect fields hold the retry state that
     * connectToPeripheral sets and the connect and disconnect callbacks clear.
     */
    boolean bAcked = false;
    long mTryToConnectTimestamp = 0;
    BLEPeripheral mTryToConnect = null;
    int mTryToConnectCount = 0;

    @Override
    public void peripheralInitialized() {

        // drop the connection if no ack arrives within 15 seconds
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // bAcked is reset on every connect, so for a newer connection this check reads
                // that connection's flag.
                if (bAcked == false)
                {
                    BLEManager.getInstance().cancelPeripheralConnection();
                }
            }
        }, 1000 * 15);
    }

    @Override
    public void onAckResponse() {

        // The first ack finishes the connect step: it refreshes the list, syncs the profile and
        // checks the machine kind. Later acks only request the maximum resistance level, which
        // arrives in onGetMaxResistanceLevelResponse.
        if (bAcked == false) {

            bAcked = true;
            refreshListView();

            ProfileBleSync.trySync();

            // The VO2max test (no workout group) is a run: AIVo2MaxTestingActivity starts it on a treadmill.
            int equipmentType = aiWorkout == null ? Const.Equipments.Treadmill : Const.Equipments.getType(aiWorkout.type);

            // Next is enabled only when the machine's reported kind fits the workout's equipment
            // type; for a mismatch or any type not listed, Next stays disabled and the user has to
            // pick another device.
            switch (equipmentType) {
                case 5:
                case 6:
                case 7:
                    if (WorkoutStatus.getInstance().isConsole())
                        abNextBtn.setEnabled(true);
                    break;

                case 4:
                case 14:
                    if (WorkoutStatus.getInstance().isIBiking())
                        abNextBtn.setEnabled(true);
                    break;


                case 11:
                    if (WorkoutStatus.getInstance().isRower())
                        abNextBtn.setEnabled(true);
                    break;

                case 8:
                    if (WorkoutStatus.getInstance().isTreadmill())
                        abNextBtn.setEnabled(true);
                    break;
            }

            avLoadingIndicatorView.hide();
        } else {
            BLEManager.getInstance().getPeripheral().getMaxResistanceLevel();
        }
    }

    @Override
    public void onGetMaxResistanceLevelResponse(int level) {

        // On a treadmill the workout control state is reset once the resistance query comes back.
        if (WorkoutStatus.getInstance().isTreadmill())
            BLEManager.getInstance().getPeripheral().setWorkoutControlState(WorkoutStatus.ControlState.Reset);

        // Only the low 8 bits of the client ID are passed to the logo check.
        LogoUtil.checkLogo(WorkoutStatus.getInstance().getClientID() & 0xFF);
    }

    @Override
    public void onWaitForStart() { }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<BLEPeripheral> peripherals = BLEManager.getInstance().getDiscoveredPeripherals();

        // Positions map straight onto the discovered list, and tapping the already current
        // peripheral does nothing.
        if (peripherals.size() > position) {

            BLEPeripheral peripheral = peripherals.get(position);

            if (BLEManager.getInstance().getPeripheral() != peripheral) {

                connectToPeripheral(peripheral);
            }
        }
    }

    /**
     * Starts one connection attempt. It drops any current peripheral, clears the ack flag,
     * disables Next, starts the connect and arms the retry state with a count of 0 that
     * bleDidDisconnectPeripheral uses.
     */
    private void connectToPeripheral(BLEPeripheral peripheral) {

        if (BLEManager.getInstance().getPeripheral() != null) {
            BLEManager.getInstance().cancelPeripheralConnection();
        }

        bAcked = false;
        abNextBtn.setEnabled(false);
        BLEManager.getInstance().connectPeripheral(peripheral);

        mTryToConnectTimestamp = System.currentTimeMillis();
        mTryToConnect = peripheral;
        mTryToConnectCount = 0;

        avLoadingIndicatorView.show();
    }

    /**
     * Workout data, error and control responses are not used on this screen, so these callbacks do
     * nothing.
     */
    @Override
    public void onErrorOccur(int errorCode) {

    }

    @Override
    public void onGetWorkoutStatusResponse(int duration, double speed, int rpm, double distance, double kcal, int hr, double watt, int level, int type) {

    }

    @Override
    public void onGetRowerWorkoutStatusResponse(int duration, int stroke, int spm, double distance, double kcal, int hr, double watt, int time500m, int level, int type) {

    }

    @Override
    public void onSetResistanceLevelResponse(int level) {

    }

    @Override
    public void onSetControlStateResponse(int state) {

    }

    @Override
    public void onSetProgramResponsed() {

    }

    @Override
    public void onGetTreadmillWarmUpState(int warmUpState, int restState) {

    }
}
