/*
 * Lets the user pick a Bluetooth heart-rate monitor for smart exercise and remember it in shared
 * preferences. While the screen is resumed it listens to BLEManager and scans. Discovered
 * peripherals offering service "180d" fill mLocalDeviceList, which HrmListAdapter shows. Tapping a
 * row connects that peripheral as the heart-rate belt, and the connect callback records its name
 * and address and reveals Save, which writes them to preferences. The shown name comes from the
 * connected belt, or else from preferences, and tapping it offers to disconnect and erase the
 * saved monitor.
 */
package com.quaveza.iconsole4th.activity.smart_exercise;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import quaveza.ble4th.BLEManager;
import quaveza.ble4th.BLEManagerListener;
import quaveza.ble4th.BLEPeripheral;

import com.quaveza.iconsole4th.App;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BaseActivity;
import com.quaveza.iconsole4th.util.BleUtil;
import com.quaveza.iconsole4th.util.LogoUtil;
import com.dinuscxj.refresh.RecyclerRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @description: HRM select, the information will be use in smart_exercise
 *
 */

public class HrSourceSelectorActivity extends BaseActivity implements BLEManagerListener{

    private LinearLayout layoutTop;
    private TextView txvHeartRateSource;
    private RelativeLayout layoutScanHrm;
    private TextView txvScanHeartMonitor;
    private RecyclerView rvHrmList;
    private Button btnSave;
    private TextView txvHrmName;

    //List
    HrmListAdapter mHrmListAdapter = new HrmListAdapter();
    /**
     * Discovered peripherals filtered by refreshViews and read by the adapter by position; each
     * change is followed by notifyDataSetChanged so the row count matches.
     */
    List<BLEPeripheral> mLocalDeviceList = new ArrayList<>();

    //Data
    String mHrmName = "";
    /**
     * Pending selection that Save writes: set from the connected peripheral, reset to empty on
     * disconnect, while loadSavedHrmName overwrites only the name.
     */
    String mHrmMacAddress = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_source_selector);
        setupInitActionbar();
        initView();
    }

    @Override
    protected void initCustomTheme() {
        super.initCustomTheme();
        LogoUtil.applyThemeColorAndThemeTextColor(btnSave);
    }

    private void setupInitActionbar() {
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.layout_custom_actionbar, null);
        mActionBar.setCustomView(mCustomView);
        mActionBar.setDisplayShowCustomEnabled(true);

        TextView txvTitle = mCustomView.findViewById(R.id.txvTitle);
        ImageButton ibLeft = mCustomView.findViewById(R.id.ibLeft);
        ImageButton ibRight1 = mCustomView.findViewById(R.id.ibRight1);
        ImageButton ibRight2 = mCustomView.findViewById(R.id.ibRight2);
        txvTitle.setText(R.string.strPageTitleSmartExerciseHeartRateSource);
        ibLeft.setVisibility(View.VISIBLE);
        ibLeft.setImageResource(R.drawable.ic_arrow_left);
        ibLeft.setOnClickListener(item -> finish());
        ibRight1.setVisibility(View.INVISIBLE);
        ibRight2.setVisibility(View.INVISIBLE);
    }

    private void initView() {

        layoutTop = findViewById(R.id.layoutTop);
        txvHeartRateSource = findViewById(R.id.txvHeartRateSource);
        txvHrmName = findViewById(R.id.txvHrmName);
        layoutScanHrm = findViewById(R.id.layoutScanHrm);
        rvHrmList = findViewById(R.id.rvHrmList);
        btnSave = findViewById(R.id.btnSave);
        txvScanHeartMonitor = findViewById(R.id.txvScanHeartMonitor);

        // Runs after txvHrmName is found, because it writes into that view.
        loadSavedHrmName();
        txvHrmName.setOnClickListener(view -> {
            // The drop dialog appears only when a name is shown; tapping an empty or null name
            // does nothing.
            if(mHrmName != null && mHrmName.length() > 0){
                new androidx.appcompat.app.AlertDialog.Builder(mContext)
                        .setMessage(String.format("Drop '%s'?", mHrmName))
                        .setPositiveButton(R.string.strYes, (di, i) -> {
                            di.dismiss();

                            if(BLEManager.getInstance().isBleHrmConnected()){
                                BLEManager.getInstance().cancelHrBeltPeripheralConnection();
                            }
                            // Putting null removes both keys, so the reload below falls back to
                            // the empty default unless a belt is still connected.
                            App.getAppContext().getSharedPreferences(App.getAppContext().getString(R.string.app_name),
                                    MODE_PRIVATE).edit()
                                    .putString("PREFERENCE_HRM_NAME", null)
                                    .putString("PREFERENCE_HRM_MAC_ADDRESS", null)
                                    .commit();
                            loadSavedHrmName();
                        })
                        .setNegativeButton(R.string.str_general_deny, (di, i)->{
                            di.dismiss();
                        })
                        .create()
                        .show();
            }
        });


        rvHrmList.setAdapter(mHrmListAdapter);
        rvHrmList.setLayoutManager(new LinearLayoutManager(mContext));

        // Save stays hidden until bleDidConnectPeripheral shows it, so it can only store a
        // peripheral that actually connected.
        btnSave.setVisibility(View.GONE);
        btnSave.setOnClickListener(v->{
            // If either value is null nothing is written, but the activity still closes.
            if(mHrmName == null || mHrmMacAddress == null){
                //no save
            }else{
                App.getAppContext().getSharedPreferences(App.getAppContext().getString(R.string.app_name),
                        MODE_PRIVATE).edit()
                        .putString("PREFERENCE_HRM_NAME", mHrmName)
                        .putString("PREFERENCE_HRM_MAC_ADDRESS", mHrmMacAddress)
                        .commit();
            }
            finish();
        });


        //Refresh Layout Event
        RecyclerRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);

                // Any current general peripheral connection is cancelled before the scan is
                // restarted.
                if(BLEManager.getInstance().getPeripheral() != null){
                    BLEManager.getInstance().cancelPeripheralConnection();
                }

                try{
                    BLEManager.getInstance().stopScanPeripherals();
                    BLEManager.getInstance().scanPeripherals();
                }catch (Exception e){
                }
                // Lists what BLEManager has already discovered; peripherals found later arrive
                // through bleDidDiscoverPeripheral.
                refreshViews();
                refreshLayout.setRefreshing(false);
            }
        });
        refreshLayout.setRefreshing(false);
    }

    /**
     * Rebuilds the list from all discovered peripherals, keeping only those with service "180d";
     * for example, three discovered with one offering it gives a one-row list. It also reloads the
     * shown name.
     */
    private void refreshViews(){
        loadSavedHrmName();
        List<BLEPeripheral> peripherals = BLEManager.getInstance().getDiscoveredPeripherals();
        mLocalDeviceList.clear();

        for(int i=0; i<peripherals.size();i++){
            BLEPeripheral bleP = peripherals.get(i);
            if(bleP.hasService("180d")){
                mLocalDeviceList.add(bleP);
            }
        }

        mHrmListAdapter.notifyDataSetChanged();
    }
    private void loadSavedHrmName(){


        // A connected belt's name takes priority over the saved one; with neither, the name is the
        // empty default.
        if(BLEManager.getInstance().isBleHrmConnected()){
            mHrmName = BLEManager.getInstance().getHrBeltPeripheral().getName();
        }else{
            //Fall back to the saved HRM name
            mHrmName = App.getAppContext().getSharedPreferences(
                    App.getAppContext().getString(R.string.app_name),
                    MODE_PRIVATE)
                    .getString("PREFERENCE_HRM_NAME", "");
        }

        txvHrmName.setText(mHrmName);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered before gpsSettingsRequest can start a scan, and unregistered in onPause.
        BLEManager.getInstance().registerListener(this);

        gpsSettingsRequest();
    }

    @Override
    public void onPause() {
        // Unregistering first means new discoveries no longer trigger refreshes of the list that
        // is cleared next.
        BLEManager.getInstance().unregisterListener(this);
        mLocalDeviceList.clear();
        mHrmListAdapter.notifyDataSetChanged();
        try{
            BLEManager.getInstance().stopScanPeripherals();
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onPause();
    }
    public void gpsSettingsRequest(){
        // Scanning starts only when requestGPSEnabled returns true; otherwise the list stays empty
        // until a pull-to-refresh.
        if(BleUtil.requestGPSEnabled(mContext)){
            bleScan();
        }
    }
    public void bleScan(){
        if(BleUtil.isBtEnabled(mContext)){
            try{
                // An initialized manager has any running scan stopped before restarting; otherwise
                // it is initialized with the application context first.
                if(BLEManager.getInstance().isInitialized()){
                    BLEManager.getInstance().stopScanPeripherals();
                }else{
                    BLEManager.getInstance().initialize(App.getAppContext());
                }
                BLEManager.getInstance().scanPeripherals();
            }catch(Exception e){
            }
        }else{
            // No scan is started here while Bluetooth is off.
            BleUtil.requestBtEnabled(mContext);
        }
    }
    @Override
    public void bleDidDiscoverPeripheral(BLEPeripheral mPeripheral) {
        // The refresh is posted on mHandler with a 50 ms delay instead of running inside the
        // callback.
        mHandler.postDelayed(this::refreshViews, 50L);
    }

    @Override
    public void bleDidConnectPeripheral(BLEPeripheral aPeripheral) {
        // refreshViews reloads mHrmName, so it must run before the connected peripheral's name is
        // stored; in the other order the pending name would be replaced.
        refreshViews();
        mHrmName = aPeripheral.getName();
        mHrmMacAddress = aPeripheral.getAddress();
        btnSave.setVisibility(View.VISIBLE);
    }

    @Override
    public void bleDidDisconnectPeripheral(BLEPeripheral aPeripheral) {
        // Clearing both values means a Save pressed now stores empty strings.
        mHrmName = "";
        mHrmMacAddress = "";
        btnSave.setVisibility(View.GONE);
        refreshViews();
    }

    /**
     * Holds the row's views, found once per inflated row.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder{
        final View layoutRoot;
        final TextView txvName;
        final ImageView ivCheck;
        ItemViewHolder(View itemView) {
            super(itemView);
            this.layoutRoot = itemView.findViewById(R.id.layoutRoot);
            this.txvName = itemView.findViewById(R.id.txvName);
            this.ivCheck = itemView.findViewById(R.id.ivCheck);
        }
    }

    class HrmListAdapter extends RecyclerView.Adapter<ItemViewHolder>{
        public HrmListAdapter(){

        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_smart_exercise__hrm_list_item, parent, false);
            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            // A position beyond the list leaves the row unbound.
            if(mLocalDeviceList == null || position >= mLocalDeviceList.size()){
                return;
            }
            final  BLEPeripheral peripheral = mLocalDeviceList.get(position);
            holder.layoutRoot.setOnClickListener(v->{
                // Peripherals are compared by reference: tapping the current belt does nothing,
                // while tapping another first cancels the existing belt connection and then
                // connects the new one.
                if(peripheral == BLEManager.getInstance().getHrBeltPeripheral()){
                    return;
                }else if(BLEManager.getInstance().getHrBeltPeripheral() != null){
                    //Disconnect the previously connected heart rate belt
                    BLEManager.getInstance().cancelHrBeltPeripheralConnection();
                }
                BLEManager.getInstance().connectHrBeltPeripheral(peripheral);
            });

            holder.txvName.setText(peripheral.getName());
            // Reset before the check because a recycled row keeps the previous row's visibility.
            holder.ivCheck.setVisibility(View.INVISIBLE);

            if(peripheral ==  BLEManager.getInstance().getHrBeltPeripheral()){
                holder.ivCheck.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return mLocalDeviceList.size();
        }
    }
}
