/*
 * Lets the user pick a heart-rate belt from discovered Bluetooth peripherals, connect or drop it,
 * and watch its live reading. On resume it registers as a BLEManager listener, runs a location
 * permission check that chains into a GPS settings request and then a scan, and starts a
 * one-second timer copying the belt value into a text view. Discovery, connect and disconnect
 * callbacks rebuild the filtered list and switch between the device-list panel and the connected
 * panel; onPause removes the listener and the timer.
 */
package com.quaveza.iconsole4th.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import quaveza.ble4th.BLEManager;
import quaveza.ble4th.BLEManagerListener;
import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.WorkoutStatus;

import com.airbnb.lottie.LottieAnimationView;
import com.quaveza.iconsole4th.App;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.adapter.HRCEConnectDeviceAdapter;
import com.quaveza.iconsole4th.util.BleUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class BLEBeltConnectActivity extends BaseActivity implements BLEManagerListener, AdapterView.OnItemClickListener{

    private AVLoadingIndicatorView avLoadingIndicatorView;
    private Button btnDisconnect, btnDone;

    Handler mHandler = new Handler(Looper.getMainLooper());
    private HRCEConnectDeviceAdapter mDeviceAdapter;
    /**
     * Parallel to localDeviceNames: the same index refers to the same peripheral, and a list row
     * position maps straight to an index here in onItemClick.
     */
    List<BLEPeripheral> localDeviceList = new ArrayList<>();
    ArrayList<String> localDeviceNames = new ArrayList<>();


    private ListView lvHRCE;
    private RelativeLayout layout2;
    private RelativeLayout layout3;
    private TextView txv1;
    private TextView txvConnectedHRCE;
    private LottieAnimationView lavHRAnime;
    private RelativeLayout layout1;
    private TextView txvBPM;
    private TextView txvHrRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blebelt_connect);

        btnDisconnect = (Button) findViewById(R.id.btnDisconnect);
        btnDone = (Button) findViewById(R.id.btnDone);
        layout2 = (RelativeLayout) findViewById(R.id.layout2);
        layout3 = (RelativeLayout) findViewById(R.id.layout3);
        lvHRCE = (ListView) findViewById(R.id.lvHRCE);

        txv1 = (TextView) findViewById(R.id.txv1);
        txvConnectedHRCE = (TextView) findViewById(R.id.txvConnectedHRCE);
        lavHRAnime = (LottieAnimationView) findViewById(R.id.lavHRAnime);
        layout1 = (RelativeLayout) findViewById(R.id.layout1);
        txvBPM = (TextView) findViewById(R.id.txvBPM);
        txvHrRate = (TextView) findViewById(R.id.txvHrRate);

        mDeviceAdapter = new HRCEConnectDeviceAdapter(this);
        lvHRCE.setAdapter(mDeviceAdapter);
        lvHRCE.setOnItemClickListener(this);

        btnDisconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                BLEManager.getInstance().cancelHrBeltPeripheralConnection();

            }
        });

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                closeConnectView();

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A failure while stopping the scan is printed and ignored, so the listener is still
     * unregistered and the screen still closes.
     */
    private void closeConnectView() {

        try {
            BLEManager.getInstance().stopScanPeripherals();
        } catch (Exception e) {
            e.printStackTrace();
        }
        BLEManager.getInstance().unregisterListener(this);
        finish();
    }

    /**
     * Rebuilds both lists from the manager's full discovered set on every call, keeping only
     * peripherals that report service "180d". The connected belt is matched by reference; if it is
     * not in the filtered list, the selected index stays -1.
     */
    private void refreshListView() {
        List<BLEPeripheral> devices = BLEManager.getInstance().getDiscoveredPeripherals();
        localDeviceList.clear();
        localDeviceNames.clear();
        for (int i = 0; i < devices.size(); i++) {
            BLEPeripheral device = devices.get(i);
            if (device.hasService("180d")) {
                localDeviceList.add(device);
                localDeviceNames.add(device.getName());
            }
        }

        int beltIndex = -1;
        for (int i = 0; i < localDeviceList.size(); i++) {
            if (localDeviceList.get(i) == BLEManager.getInstance().getHrBeltPeripheral()) {
                beltIndex = i;
            }
        }
        mDeviceAdapter.setSelectedIndex(beltIndex);
        mDeviceAdapter.setDeviceNames(localDeviceNames);
        mDeviceAdapter.notifyDataSetChanged();

        heartbeatAnimation();
    }

    /**
     * layout2 holds the device list and shows while no belt is connected; layout3 shows the
     * connected belt's name with the animation playing.
     */
    private void heartbeatAnimation() {
        if (BLEManager.getInstance().getHrBeltPeripheral() == null) {
            layout2.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.INVISIBLE);
            lavHRAnime.cancelAnimation();
        } else {
            layout2.setVisibility(View.INVISIBLE);
            layout3.setVisibility(View.VISIBLE);
            txvConnectedHRCE.setText(String.format("%s %s", BLEManager.getInstance().getHrBeltPeripheral().getName(), getString(R.string.str_connected)));

            lavHRAnime.playAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BLEManager.getInstance().registerListener(this);
        // Starts the permission chain: location permission, then the GPS settings request, then
        // the scan.
        BLEBeltConnectActivityPermissionsDispatcher.gpsSettingsRequestWithPermissionCheck(this);

        // First reading appears after one second; onPause removes this callback.
        mHandler.postDelayed(mGetHRCE, 1*1000);
        heartbeatAnimation();
    }

    /**
     * Called once location permission is held; the scan only follows when
     * BleUtil.requestGPSEnabled returns true.
     */
    public void gpsSettingsRequest() {
        if (BleUtil.requestGPSEnabled(mContext)) {
            BLEBeltConnectActivityPermissionsDispatcher.bleScanWithPermissionCheck(this);
        }
    }

    /**
     * With Bluetooth off this only asks to enable it and does not scan. Otherwise any running scan
     * is stopped, or the manager initialized on first use, before a new scan; exceptions here are
     * swallowed.
     */
    public void bleScan() {
        if (BleUtil.isBtEnabled(mContext)) {
            try {
                if (BLEManager.getInstance().isInitialized()) {
                    BLEManager.getInstance().stopScanPeripherals();
                } else {
                    BLEManager.getInstance().initialize(App.getAppContext());
                }
                BLEManager.getInstance().scanPeripherals();
            } catch (Exception e) {}
        } else {
            BleUtil.requestBtEnabled(mContext);
        }
    }

    /**
     * The back key is ignored, so leaving goes through btnDone, which also stops scanning and
     * unregisters the listener.
     */
    @Override
    public void onBackPressed() {
        /* Nothing happened. */
    }

    @Override
    public void onPause() {
        // Unregistering and removing the timer stop callbacks and UI updates while the screen is
        // not in the foreground.
        BLEManager.getInstance().unregisterListener(this);
        mHandler.removeCallbacks(mGetHRCE);
        super.onPause();
    }

    @Override
    public void bleDidDiscoverPeripheral(BLEPeripheral device) {
        // The refresh is posted to the main-looper handler 50 ms later, so its view updates run on
        // the main thread.
        mHandler.postDelayed(() -> {
            refreshListView();
        }, 50);
    }

    @Override
    public void bleDidConnectPeripheral(BLEPeripheral device) {
        refreshListView();
    }

    @Override
    public void bleDidDisconnectPeripheral(BLEPeripheral device) {
        refreshListView();
    }

    /**
     * Tapping the belt already connected does nothing; otherwise any current belt is cancelled
     * before the chosen one is connected. The size check ignores rows past the end of the device
     * list.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (localDeviceList.size() > i) {
            if (BLEManager.getInstance().getHrBeltPeripheral() == localDeviceList.get(i)) {
                return;
            }
            if (BLEManager.getInstance().getHrBeltPeripheral() != null) {
                BLEManager.getInstance().cancelHrBeltPeripheralConnection();
            }
            BLEManager.getInstance().connectHrBeltPeripheral(localDeviceList.get(i));
        }

    }

    /**
     * Removing pending copies of itself before reposting collapses duplicate posts into a single
     * one-second chain.
     */
    Runnable mGetHRCE = new Runnable() {
        @Override
        public void run() {
            mHandler.removeCallbacks(this);
            txvHrRate.setText(String.format("%d", WorkoutStatus.getInstance().getBleHrBeltValue()));
            mHandler.postDelayed(mGetHRCE, 1*1000);
        }

    };
}
