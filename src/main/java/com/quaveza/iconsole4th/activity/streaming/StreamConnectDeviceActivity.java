/*
 * Lets the user pick and connect a BLE fitness device for the stream video held by
 * StreamFlowControl. onResume registers this screen as BLEManager listener and starts scanning,
 * and each discovery rebuilds the device list. Tapping a row connects, and quick disconnects are
 * retried a few times. The first acknowledgement from the peripheral enables the next button only
 * if the device type suits the video's group id. Closing returns a result whose HRSOURCE extra is
 * 1 for equipment heart rate or 2 for a BLE monitor. onPause and onDestroy stop scanning.
 */
package com.quaveza.iconsole4th.activity.streaming;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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
import com.quaveza.iconsole4th.StreamFlowControl;
import com.quaveza.iconsole4th.activity.BLEBeltConnectActivity;
import com.quaveza.iconsole4th.activity.BaseActivity;
import com.quaveza.iconsole4th.adapter.ConnectDeviceAdapter;
import com.quaveza.iconsole4th.models.StreamVideo;
import com.quaveza.iconsole4th.util.BleUtil;
import com.quaveza.iconsole4th.util.LogoUtil;
import com.quaveza.iconsole4th.util.ProfileBleSync;
import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class StreamConnectDeviceActivity extends BaseActivity implements BLEManagerListener, BLEPeripheralListener, AdapterView.OnItemClickListener {

	/**
	 * Right action-bar button, assigned in setupActionbar; it stays disabled until onAckResponse
	 * finds a device type matching the video group, and any rescan, new connection or final
	 * disconnect disables it again.
	 */
	private ImageButton abNextBtn = null;

	private ConnectDeviceAdapter mDeviceAdapter;
	private AVLoadingIndicatorView avLoadingIndicatorView;
	private ListView lvDevices;
	private RecyclerRefreshLayout refreshLayout;
	private TextView txvMessage;
	private ImageView ivStatus;
	private RadioButton rbFromEq;
	private RadioButton rbBleHrm;
	private Button btnBleHrmActivate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		setContentView(R.layout.activity_aiconnect_device);

		avLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.avLoadingIndicatorView);
		lvDevices = (ListView) findViewById(R.id.lvDevices);
		txvMessage = (TextView) findViewById(R.id.txvMessage);
		ivStatus = (ImageView) findViewById(R.id.ivStatus);
		rbFromEq = (RadioButton) findViewById(R.id.rbFromEq);
		rbBleHrm = (RadioButton) findViewById(R.id.rbBleHrm);
		btnBleHrmActivate = (Button) findViewById(R.id.btnBleHrmActivate);

		refreshLayout = (RecyclerRefreshLayout) findViewById(R.id.refreshLayout);
		// Pull-to-refresh drops the current connection and restarts the scan.
		refreshLayout.setOnRefreshListener(() -> refreshScanningList());
		refreshLayout.setRefreshing(false);

		setupActionbar();

		mDeviceAdapter = new ConnectDeviceAdapter(this);
		lvDevices.setAdapter(mDeviceAdapter);
		lvDevices.setOnItemClickListener(this);

		// onAckResponse later reads this video's group id, so without a video the screen finishes
		// at once.
		StreamVideo streamVideo = StreamFlowControl.getInstance().getStreamVideo();
		if (streamVideo == null) {
			finish();
			return;
		}

		txvMessage.setText(String.format(getString(R.string.fmt_aitraining_connect__title),
				streamVideo.getGroup()));
		rbFromEq.setEnabled(true);

		// heart rate from the equipment
		rbFromEq.setOnClickListener(view -> {
			rbBleHrm.setChecked(false);

			// Source code 1 means heart rate from the equipment, the same value closeConnectView
			// writes to HRSOURCE when this button is checked.
			FlowControl.getInstance().getActivityRecord().setHeart_rate_source(1);
		});

		// heart rate from a BLE heart rate monitor
		rbBleHrm.setOnClickListener(view -> {
			// The two buttons uncheck each other by hand in their click listeners.
			rbFromEq.setChecked(false);

			// Source code 2 means heart rate from a BLE monitor.
			FlowControl.getInstance().getActivityRecord().setHeart_rate_source(2);
		});
		btnBleHrmActivate.setOnClickListener(view -> startActivity(new Intent(mContext, BLEBeltConnectActivity.class)));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Cancels any connection, restarts scanning (scan errors are ignored), resets the message,
	 * disables next and rebuilds the list from what BLEManager has discovered so far.
	 */
	private void refreshScanningList() {
		refreshLayout.setRefreshing(true);

		if (BLEManager.getInstance().getPeripheral() != null) {
			BLEManager.getInstance().cancelPeripheralConnection();
		}

		// Stopping before scanning restarts a scan that may already be running.
		try {
			//reset scanning
			BLEManager.getInstance().stopScanPeripherals();
			BLEManager.getInstance().scanPeripherals();
		} catch (Exception e) {
		}

		txvMessage.setText(R.string.msgPowerOnDeviceAndConnect);
		abNextBtn.setEnabled(false);
		refreshListView();

		refreshLayout.setRefreshing(false);
		avLoadingIndicatorView.hide();

		// Clearing the pending target makes the disconnect caused by the cancel above take the
		// no-retry branch in bleDidDisconnectPeripheral.
		mTryToConnect = null;
	}

	@Override
	public void onDestroy() {
		BLEManager.getInstance().stopScanPeripherals();

		super.onDestroy();
	}

	/**
	 * Back does not close directly; it opens the same refresh/cancel/skip dialog as the left
	 * button.
	 */
	@Override
	public void onBackPressed() {
		showCancelConnectOptions();
	}

	/**
	 * Replaces the action bar with a custom view: the left button asks to cancel, and the right
	 * button closes with RESULT_OK.
	 */
	private void setupActionbar() {
		ActionBar ab = getSupportActionBar();
		ab.setDisplayShowHomeEnabled(false);
		ab.setDisplayShowTitleEnabled(false);

		View customNav = LayoutInflater.from(this).inflate(R.layout.layout_custom_actionbar, null); // layout which contains your button.
		ab.setCustomView(customNav);
		ab.setDisplayShowCustomEnabled(true);

		TextView txvTitle = (TextView) customNav.findViewById(R.id.txvTitle);
		ImageButton ibLeft = (ImageButton) customNav.findViewById(R.id.ibLeft);
		ImageButton ibRight1 = (ImageButton) customNav.findViewById(R.id.ibRight1);

		txvTitle.setText(R.string.pageTitleConnect);
		ibLeft.setImageResource(R.drawable.ic_cancel);
		ibRight1.setImageResource(R.drawable.selector_btn_right_arrow);

		ibLeft.setOnClickListener(view -> showCancelConnectOptions());

		ibRight1.setEnabled(false);
		ibRight1.setOnClickListener(view -> {
			if (BLEManager.getInstance().getPeripheral() != null) {
				BLEManager.getInstance().getPeripheral().getName();
			}

			closeConnectView(Activity.RESULT_OK);
		});
		// Kept so scan, connect and ack callbacks can enable or disable it; refreshScanningList
		// and connectToPeripheral need this to have run first.
		abNextBtn = ibRight1;
	}

	/**
	 * Neutral rescans, negative only dismisses, and positive closes with RESULT_CANCELED.
	 */
	private void showCancelConnectOptions() {
		new AlertDialog.Builder(mContext)
				.setMessage(R.string.msg_aiconnect__abort_workout)
				.setNeutralButton(R.string.str_aiconnect__refresh_scanning_list, (dialog, which) -> refreshScanningList())
				.setNegativeButton(R.string.strCancel, (dialog, which) -> dialog.dismiss())
				.setPositiveButton(R.string.strSkip,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								closeConnectView(Activity.RESULT_CANCELED);
							}
						})
				.create()
				.show();
	}

	/**
	 * Scanning stops and the listener is unregistered before finishing, so no BLE callback reaches
	 * a closing screen.
	 */
	private void closeConnectView(int result) {
		BLEManager.getInstance().stopScanPeripherals();
		BLEManager.getInstance().unregisterListener(this);

		Intent intent = new Intent();
		// Any state other than the equipment button checked, including neither checked, reports 2.
		intent.putExtra("HRSOURCE", (rbFromEq.isChecked() ? 1 : 2));
		setResult(result, intent);
		finish();
	}

	/**
	 * Lists discovered peripheral names and marks the current peripheral, matched by reference. If
	 * a connected peripheral is missing from the discovered list, its name is appended and marked
	 * as the last row; for example, 3 discovered and the connected one absent gives 4 names with
	 * index 3 selected. With no match and no connection the index stays -1.
	 */
	private void refreshListView() {
		List<BLEPeripheral> peripheralList = BLEManager.getInstance().getDiscoveredPeripherals();
		ArrayList<String> nameList = new ArrayList<>();

		int selectedIndex = -1;
		for (int i = 0; i < peripheralList.size(); i++) {
			BLEPeripheral p = peripheralList.get(i);
			if (p == BLEManager.getInstance().getPeripheral()) {
				selectedIndex = i;
			}

			nameList.add(p.getName());
		}

		if (BLEManager.getInstance().isPeripheralConnected() && selectedIndex < 0) // make sure peripheral in list
		{
			nameList.add(BLEManager.getInstance().getPeripheral().getName());
			selectedIndex = peripheralList.size();   //last item
		}

		mDeviceAdapter.setSelectedIndex(selectedIndex);
		mDeviceAdapter.setDeviceNames(nameList);
		mDeviceAdapter.notifyDataSetChanged();
	}

	/**
	 * The listener is registered before scanning so discoveries reach bleDidDiscoverPeripheral.
	 */
	@Override
	public void onResume() {
		super.onResume();
		BLEManager.getInstance().registerListener(this);

		if (BLEManager.getInstance().isInitialized() && BleUtil.isBtEnabled(mContext)) {
			//already
			try {
				BLEManager.getInstance().scanPeripherals();
			} catch (Exception e) {
			}
			refreshListView();
		} else {
			//bluetooth not yet, cause full Scan
			BLEManager.getInstance().initialize(App.getAppContext());
			// If Bluetooth is not ready, BLEManager is initialized and scanning starts only when
			// requestBtEnabled returns true; errors are ignored.
			try {
				if (BleUtil.requestBtEnabled(mContext)) {
					BLEManager.getInstance().scanPeripherals();
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onPause() {
		// Unregistering first stops callbacks while paused; onResume registers again.
		BLEManager.getInstance().unregisterListener(this);
		try {
			BLEManager.getInstance().stopScanPeripherals();
		} catch (Exception e) {
		}
		super.onPause();
	}

	@Override
	public void onErrorOccur(int code) {
	}

	/**
	 * Whether the first acknowledgement since the last connection has arrived; it is reset on each
	 * connect and checked by the 15 s watchdog in peripheralInitialized.
	 */
	boolean bAcked = false;

	@Override
	public void onWaitForStart() {
	}

	@Override
	public void onGetWorkoutStatusResponse(final int duration, final double speed, final int rpm,
	                                       final double distance, final double calories,
	                                       final int pulse, final double watt,
	                                       final int resistance_level, final int workout_state) {
	}

	@Override
	public void onGetRowerWorkoutStatusResponse(final int duration, final int stroke, final int spm,
	                                            final double distance, final double calories,
	                                            final int pulse, final double watt,
	                                            final int time500, final int level, final int workoutState) {
	}

	@Override
	public void bleDidDiscoverPeripheral(final BLEPeripheral peripheral) {
		refreshListView();
	}

	/**
	 * Setting this screen as peripheral listener routes ack and response callbacks here. Clearing
	 * mTryToConnect ends the retry window, so a later disconnect is not retried.
	 */
	@Override
	public void bleDidConnectPeripheral(BLEPeripheral peripheral) {
		BLEManager.getInstance().getPeripheral().setListener(this);
		bAcked = false;

		mTryToConnect = null;
	}

	/**
	 * Retry state for the peripheral being connected: time of the last attempt, target (null when
	 * no retry is wanted) and retries used so far.
	 */
	long mTryToConnectTimestamp = 0;
	BLEPeripheral mTryToConnect = null;
	int mTryToConnectCount = 0;

	@Override
	public void bleDidDisconnectPeripheral(BLEPeripheral peripheral) {
		// Disconnects of any peripheral other than BLEManager's current one are ignored.
		if (peripheral != BLEManager.getInstance().getPeripheral()) {
			return;
		}

		if (null != mTryToConnect
			//retry up to 3 times
			&& mTryToConnectCount < 3
			&& System.currentTimeMillis() - mTryToConnectTimestamp < 1000) {
			// Retries up to 3 times, each time only within 1000 ms of the previous attempt, with
			// the timestamp reset on each retry. Example: connect at 0 ms, drop at 400 ms gives
			// retry 1 at 400; a drop at 1600 ms is 1200 ms later, so it gives up.
			mTryToConnectCount++;
			mTryToConnectTimestamp = System.currentTimeMillis();

			BLEManager.getInstance().connectPeripheral(mTryToConnect);
		} else {
			// On giving up the list is rebuilt and next disabled; the spinner is hidden after 500
			// ms.
			mTryToConnect = null;
			refreshListView();
			abNextBtn.setEnabled(false);

			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					avLoadingIndicatorView.hide();
				}
			}, 500);
		}
	}

	@Override
	public void peripheralInitialized() {
		// Watchdog: if no acknowledgement arrives within 15 s of initialization, the connection is
		// cancelled.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

			@Override
			public void run() {
				if (!bAcked)
					BLEManager.getInstance().cancelPeripheralConnection();
			}
		}, 15 * 1000);
	}

	@Override
	public void onAckResponse() {
		// Only the first acknowledgement refreshes the list, syncs the profile and checks the
		// device type; later ones request the max resistance level, answered in
		// onGetMaxResistanceLevelResponse.
		if (!bAcked) {
			bAcked = true;

			refreshListView();

			//sync user profile
			ProfileBleSync.trySync();

			int group_id = StreamFlowControl.getInstance().getStreamVideo().getGroup_id();
			// Group ids 5–7 accept a console, 14 and 4 an iBiking device, 8 a treadmill, and 10
			// and 11 a rower; any other group id leaves next disabled.
			if (group_id == 5 || group_id == 6 || group_id == 7) {
				// console workout, every console is valid
				if (WorkoutStatus.getInstance().isConsole()) {
					abNextBtn.setEnabled(true);
				}
			} else if (group_id == 14 || group_id == 4) {
				// iBiking workout, check and invalid workout
				if (WorkoutStatus.getInstance().isIBiking()) {
					abNextBtn.setEnabled(true);
				}
			} else if (group_id == 8) {
				// treadmill workout, check and invalid workout
				if (WorkoutStatus.getInstance().isTreadmill()) {
					abNextBtn.setEnabled(true);
				}
			}
			else if (group_id == 11 || group_id == 10) {
			// rower workout, check and invalid workout
				if (WorkoutStatus.getInstance().isRower()) {
					abNextBtn.setEnabled(true);
				}
			}

			avLoadingIndicatorView.hide();
		} else
			BLEManager.getInstance().getPeripheral().getMaxResistanceLevel();
	}

	@Override
	public void onSetProgramResponsed() {
	}

	/**
	 * The max level itself is unused here; a treadmill is reset and the logo is checked with the
	 * low byte of the client ID, e.g. 0x1234 & 0xff gives 0x34.
	 */
	@Override
	public void onGetMaxResistanceLevelResponse(int max_level) {

		//start update workout data
		if (WorkoutStatus.getInstance().isTreadmill())
			BLEManager.getInstance().getPeripheral().setWorkoutControlState(WorkoutStatus.ControlState.Reset);

		LogoUtil.checkLogo(WorkoutStatus.getInstance().getClientID() & 0xff);
	}

	@Override
	public void onSetResistanceLevelResponse(int resistance_level) {
	}

	@Override
	public void onSetControlStateResponse(int control_state) {
	}

	@Override
	public void onItemClick(AdapterView<?> root, View view, int indexInList, long id) {
		List<BLEPeripheral> peripheralList = BLEManager.getInstance().getDiscoveredPeripherals();
		// Rows past the discovered list, such as the appended connected peripheral, are ignored,
		// as is tapping the current peripheral.
		if (peripheralList.size() <= indexInList) return;

		BLEPeripheral selectedPeripheral = peripheralList.get(indexInList);
		if (BLEManager.getInstance().getPeripheral() == selectedPeripheral)    // current selected
			return;

		connectToPeripheral(selectedPeripheral);
	}

	/**
	 * Cancels any existing connection, resets the ack flag and next button, then connects and
	 * opens a fresh retry window with count 0 before showing the spinner.
	 */
	private void connectToPeripheral(BLEPeripheral selectedPeripheral) {
		if (BLEManager.getInstance().getPeripheral() != null) {
			BLEManager.getInstance().cancelPeripheralConnection();
		}

		bAcked = false;
		abNextBtn.setEnabled(false);

		BLEManager.getInstance().connectPeripheral(selectedPeripheral);

		mTryToConnectTimestamp = System.currentTimeMillis();
		mTryToConnect = selectedPeripheral;
		mTryToConnectCount = 0;

		avLoadingIndicatorView.show();
	}

	@Override
	public void onGetTreadmillWarmUpState(final int warmUpState, final int restState) {
	}
}
