/*
 * Lets the user pick a BLE device to update. onResume starts scanning, each discovery refreshes
 * the list of names, and a tap connects to that peripheral. A disconnect soon after a connection
 * attempt is retried; any other disconnect brings up a failure dialog. Once connected, this
 * activity listens to the peripheral, and the first ack, or a 7000 ms fallback after
 * initialization, closes the screen with RESULT_OK. Closing copies the peripheral's revisions,
 * address, name and device into extras, tears down scanning, listener and connection, and starts
 * one of two update activities chosen by the hardware revision prefix.
 */
package com.quaveza.iconsole4th.dfu;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import quaveza.ble4th.BLEManager;
import quaveza.ble4th.BLEManagerListener;
import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;

import com.quaveza.iconsole4th.App;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BaseActivity;
import com.quaveza.iconsole4th.adapter.ConnectDeviceAdapter;
import com.quaveza.iconsole4th.util.BleUtil;
import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class DfuDeviceSearchActivity extends BaseActivity implements BLEManagerListener, BLEPeripheralListener, AdapterView.OnItemClickListener {
    private AVLoadingIndicatorView  avLoadingIndicatorView;
    private ImageButton     abNextBtn = null;
    private ListView        lvDevices;
    /**
     * Holds only names, so onItemClick matches a tapped row back to a peripheral by its position
     * in the manager's discovered list.
     */
    private ConnectDeviceAdapter    mDeviceAdapter;

    /* ------------------------------------------------------------------------------------------------------------------
    ** Override
     *-----------------------------------------------------------------------------------------------------------------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dfu_device_search);

        lvDevices = (ListView)findViewById(R.id.lvDevices);
        avLoadingIndicatorView = (AVLoadingIndicatorView)findViewById(R.id.avLoadingIndicatorView);

        // Pull to refresh drops any current connection and restarts the scan. The list is redrawn
        // from the manager's discovered peripherals straight away, so devices found later appear
        // through bleDidDiscoverPeripheral.
        final RecyclerRefreshLayout refreshLayout = (RecyclerRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                if(BLEManager.getInstance().getPeripheral() != null){
                    BLEManager.getInstance().cancelPeripheralConnection();
                }


                // Stopping before starting restarts a scan that may already be running; any
                // exception from either call is ignored.
                try{
                    BLEManager.getInstance().stopScanPeripherals();
                    BLEManager.getInstance().scanPeripherals();
                }catch (Exception e) {
                }
                refreshListView();
                refreshLayout.setRefreshing(false);

            }
        });
        refreshLayout.setRefreshing(false);

        setupActionbar();

        mDeviceAdapter = new ConnectDeviceAdapter(this);
        lvDevices.setAdapter(mDeviceAdapter);

        lvDevices.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered here and unregistered in onPause, so discovery and connection callbacks reach
        // this screen only while it is in the foreground.
        BLEManager.getInstance().registerListener(this);

        if (BLEManager.getInstance().isInitialized() && BleUtil.isBtEnabled(mContext)) {
            try {
                BLEManager.getInstance().scanPeripherals();
            }
            catch(Exception e){
            }

            refreshListView();
        }
        else {
            // When the manager is not initialized or Bluetooth is off, it is initialized with the
            // app context. Scanning then starts only if requestBtEnabled returns true, and the
            // list is not refreshed on this path.
            BLEManager.getInstance().initialize(App.getAppContext());

            try {
                if (BleUtil.requestBtEnabled(mContext)){
                    BLEManager.getInstance().scanPeripherals();
                }

            }catch(Exception e){
            }
        }
    }

    @Override
    public void onPause() {
        BLEManager.getInstance().unregisterListener(this);

        try {
            BLEManager.getInstance().stopScanPeripherals();
        }
        catch(Exception e){
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Drops a pending ack fallback so it cannot close the screen and start an update activity
        // after destruction.
        mAckFallbackHandler.removeCallbacksAndMessages(null);
        BLEManager.getInstance().stopScanPeripherals();
        super.onDestroy();
    }

    private void setupActionbar()
    {
        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(false);
        actionbar.setDisplayShowTitleEnabled(false);

        View mCustomView = LayoutInflater.from(this).inflate(R.layout.layout_custom_actionbar, null);

        actionbar.setCustomView(mCustomView);
        actionbar.setDisplayShowCustomEnabled(true);

        TextView txvTitle = (TextView)mCustomView.findViewById(R.id.txvTitle);
        ImageButton ibLeft = (ImageButton)mCustomView.findViewById(R.id.ibLeft);
        ImageButton ibRight1 = (ImageButton)mCustomView.findViewById(R.id.ibRight1);

        txvTitle.setText(R.string.pageTitleUpdateDevice);
        ibLeft.setImageResource(R.drawable.ic_arrow_left);
        ibRight1.setVisibility(View.INVISIBLE);

        // Back cancels the connection and closes with RESULT_CANCELED, which finishes without
        // calling setResult or starting any update screen.
        ibLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BLEManager.getInstance().cancelPeripheralConnection();

                closeConnectView(Activity.RESULT_CANCELED);
            }
        });
    }

    /**
     * With RESULT_OK, a hardware revision starting with 3D.00.1F goes to
     * DfuUpdateForHW3D001F01Activity through is3D001F01, and any other peripheral goes to
     * DfuUpdateProgressActivity. Every path finishes this activity.
     */
    private void closeConnectView(int nResultCode)
    {
        if(is3D001F01(nResultCode)) {
            finish();
        }
        else {
            if (nResultCode == Activity.RESULT_OK) {
                runUpdateActivity(nResultCode,
                        new Intent(mContext, DfuUpdateProgressActivity.class));
            }

            finish();
        }

    }

    /**
     * Has a side effect: when it returns true it has already launched the update activity, so the
     * caller must not launch another. It returns false for any result other than RESULT_OK, with
     * no peripheral, or with a null hardware revision.
     */
    private boolean is3D001F01(int nResultCode){
        if(nResultCode == Activity.RESULT_OK) {
            if(BLEManager.getInstance().getPeripheral() != null){
                if( BLEManager.getInstance().getPeripheral().getHardwareRevisionString() != null
                        && BLEManager.getInstance().getPeripheral().getHardwareRevisionString().startsWith("3D.00.1F")){

                    runUpdateActivity(nResultCode,
                            new Intent(mContext, DfuUpdateForHW3D001F01Activity.class));
                    return true;
                }

            }
        }

        return false;
    }


    /**
     * Extras are read while the peripheral is still the manager's current one, before
     * cancelPeripheralConnection runs near the end. The update screen starts only for RESULT_OK
     * with non-null hardware and firmware revision strings. Otherwise scanning, listener and
     * connection are still torn down and only the result is set.
     */
    private void runUpdateActivity(int nResultCode, Intent intent){
        boolean bPeripheralAvailable = false;

        if (BLEManager.getInstance().getPeripheral() != null &&
                BLEManager.getInstance().getPeripheral().getHardwareRevisionString() != null &&
                BLEManager.getInstance().getPeripheral().getFirmwareRevisionString() != null) {
            bPeripheralAvailable = true;

            intent.putExtra("hwVer", BLEManager.getInstance().getPeripheral().getHardwareRevisionString());
            intent.putExtra("fwVer", BLEManager.getInstance().getPeripheral().getFirmwareRevisionString());
            intent.putExtra("macAddress", BLEManager.getInstance().getPeripheral().getAddress());
            intent.putExtra("deviceName", BLEManager.getInstance().getPeripheral().getName());
            intent.putExtra("bluetoothDevice", BLEManager.getInstance().getPeripheral().getBluetoothDevice());

            Log.d(getClass().getSimpleName(), "hwVer:" + BLEManager.getInstance().getPeripheral().getHardwareRevisionString());
            Log.d(getClass().getSimpleName(), "fwVer:" + BLEManager.getInstance().getPeripheral().getFirmwareRevisionString());
            Log.d(getClass().getSimpleName(), "macAddress:" + BLEManager.getInstance().getPeripheral().getAddress());
            Log.d(getClass().getSimpleName(), "deviceName:" + BLEManager.getInstance().getPeripheral().getName());
        }

        BLEManager.getInstance().stopScanPeripherals();
        BLEManager.getInstance().unregisterListener(DfuDeviceSearchActivity.this);
        BLEManager.getInstance().cancelPeripheralConnection();
        setResult(nResultCode);


        if(RESULT_OK == nResultCode && bPeripheralAvailable) {
            mContext.startActivity(intent);
        }
    }


    private void refreshListView() {
        List<BLEPeripheral> peripherals = BLEManager.getInstance().getDiscoveredPeripherals();
        ArrayList<String> names = new ArrayList<String>();

        for (int x = 0; x < peripherals.size(); x++) {
            names.add(peripherals.get(x).getName());
        }

        // A connected peripheral's name is appended after the discovered ones. A tap on that extra
        // row is ignored in onItemClick because its position is past the end of the discovered
        // list.
        if(BLEManager.getInstance().isPeripheralConnected()){
            names.add(BLEManager.getInstance().getPeripheral().getName());
        }

        mDeviceAdapter.setDeviceNames(names);
        mDeviceAdapter.notifyDataSetChanged();
    }


    /* ------------------------------------------------------------------------------------------------------------------
     *   implements for BLEManagerListener
     *-----------------------------------------------------------------------------------------------------------------*/
    @Override
    public void bleDidDiscoverPeripheral(final BLEPeripheral peripheral) {
        refreshListView();
    }

    /* ------------------------------------------------------------------------------------------------------------------
     *   implements for BLEPeripheralListener
     *-----------------------------------------------------------------------------------------------------------------*/

    long            mTryToConnectTimestamp = 0;
    /**
     * State of the current connection attempt: the target peripheral, when the attempt started and
     * how many retries were made. mTryToConnect is non-null only between a tap and a successful
     * connect, and that is how bleDidDisconnectPeripheral tells a retryable drop from a real
     * failure.
     */
    BLEPeripheral   mTryToConnect = null;
    int             mTryToConnectCount = 0;

    @Override
    public void bleDidConnectPeripheral(BLEPeripheral peripheral) {
        // Attaching this activity as the peripheral's listener is what delivers
        // peripheralInitialized and onAckResponse here. Clearing mTryToConnect makes any later
        // disconnect count as a failure rather than a retry.
        BLEManager.getInstance().getPeripheral().setListener(this);

        bAcked = false;

        mTryToConnect = null;
    }

    @Override
    public void bleDidDisconnectPeripheral(BLEPeripheral peripheral) {
        // Disconnects of any other peripheral are ignored.
        if(peripheral == BLEManager.getInstance().getPeripheral()) {

            // Retry a quick disconnect right after a connection attempt, up to 3 times
            if( mTryToConnect != null
                    && mTryToConnectCount < 3 && (System.currentTimeMillis() - mTryToConnectTimestamp) < 1000) {
                // Example: tap at t=0, a drop at 400 ms makes the count 1 and resets the clock.
                // Drops at 1300 and 2100 ms make it 3, and a fourth quick drop fails because the
                // count is no longer below 3.
                mTryToConnectCount ++;

                mTryToConnectTimestamp = System.currentTimeMillis();

                BLEManager.getInstance().connectPeripheral(mTryToConnect);
            }
            else {
                mTryToConnect = null;
                refreshListView();

                // The spinner is hidden 500 ms later on the main looper, while the failure dialog
                // is shown at once.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        avLoadingIndicatorView.hide();
                    }
                }, 500);


                showConnectionFailed();
            }

        }
    }


    @Override
    public void peripheralInitialized() {
        // Fallback for devices that never ack. After 7000 ms it proceeds as if acknowledged. It is
        // cancelled when another device is tapped or the screen goes; an ack before then makes
        // it do nothing through bAcked.
        mAckFallbackHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(bAcked == false) {
                    closeConnectView(Activity.RESULT_OK);
                }
            }
        }, 7000);
    }

    boolean bAcked = false;
    private final Handler mAckFallbackHandler = new Handler(Looper.getMainLooper());
    @Override
    public void onAckResponse() {
        // The bAcked guard makes the close and the update launch happen at most once per
        // connection, even if acks repeat or the fallback fires.
        if(bAcked == false) {
            bAcked = true;
            closeConnectView(Activity.RESULT_OK);
        }
    }



    /* ------------------------------------------------------------------------------------------------------------------
     *  Implements for onItemClick interface
     *-----------------------------------------------------------------------------------------------------------------*/

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        List<BLEPeripheral> peripherals = BLEManager.getInstance().getDiscoveredPeripherals();

        // Positions past the discovered list, such as the appended connected-device row, do
        // nothing, and tapping the peripheral that is already current does nothing either.
        if (peripherals.size() > position) {
            BLEPeripheral peripheral = peripherals.get(position);

            if (BLEManager.getInstance().getPeripheral() == peripheral) {
                return;
            }

            connectToPeripheral(peripheral);
        }
    }

    /**
     * Any current connection is cancelled and a pending fallback is removed first, so an ack timer
     * from the previous device cannot close the screen for the new one. The attempt clock and
     * retry count are reset for the retry logic in bleDidDisconnectPeripheral.
     */
    private void connectToPeripheral(BLEPeripheral peripheral){
        if (BLEManager.getInstance().getPeripheral() != null) {
            BLEManager.getInstance().cancelPeripheralConnection();
        }

        bAcked = false;
        mAckFallbackHandler.removeCallbacksAndMessages(null);
        BLEManager.getInstance().connectPeripheral(peripheral);
        mTryToConnectTimestamp = System.currentTimeMillis();
        mTryToConnect = peripheral;
        mTryToConnectCount = 0;
        avLoadingIndicatorView.show();
    }

    private void showConnectionFailed() {
        // Any exception from building or showing the dialog is ignored, and the OK button has no
        // action beyond closing it.
        try {
            AlertDialog dialog = new AlertDialog.Builder(mContext)
                    .setMessage(R.string.str_dfu_device_search__connection_failed)
                    .setPositiveButton(R.string.strOK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    })
                    .create();

            dialog.show();
        }
        catch(Exception e){
        }
    }
}
