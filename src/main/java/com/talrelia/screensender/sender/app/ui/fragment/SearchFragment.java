/*
 * Lists discovered sinks and lets the user tap one to send a connect request, switching between
 * searching, not-found and list panels. onViewCreated builds the adapter, the refresh headers and
 * the footer links. onResume registers syncReceiver and broadcasts UPDATE_SINK, which the receiver
 * answers by reloading the adapter and choosing a panel from SinkManager's sink count. doUpdateUI
 * is where panel visibility is set; SEARCHING sends the BootService start command and schedules a
 * 10-second check that shows the not-found panel if the list is still empty. Cast stop, cancel,
 * refuse and peer-close broadcasts clear SinkManager's current sink and redraw the list.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talrelia.screensender.R;
import com.talrelia.screensender.aircast.RenderApplication;
import com.talrelia.screensender.aircast.service.BootService;
import com.talrelia.screensender.sender.app.BQSSMainActivity;
import com.talrelia.screensender.sender.app.ui.activity.WebActivity;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.broadcast.BroadcastActions;
import app.sink.SinkManager;
import app.util.ToastUtils;

import ui.devicelist.DeviceListAdapter;

import java.util.Objects;

public class SearchFragment extends AppFragment
{
    public static final String TAG = "SearchFragment";


    /**
     * WIFI_CONN_OK, LOCAL_CAST_STARTED, RTC_CAST_START and CAST_CODE_CHANGED are registered but
     * match no case here.
     */
    public final BroadcastReceiver syncReceiver = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            Log.i(TAG, "onReceive() intent = [" + intent + "]");
            String action = Objects.requireNonNull(intent.getAction());
            switch (action)
            {
                case BroadcastActions.RTC_SINK_OFFLINE:
                    ToastUtils.showToast(ToastUtils.PEER_OFFLINE, SearchFragment.this.context);
                    break;
                case BroadcastActions.RTC_SINK_ONLINE:
                    ToastUtils.showToast(ToastUtils.CONN_OK, SearchFragment.this.context);
                    break;
                case BroadcastActions.WIFI_LOST:
                    // Both lists are emptied before updateSearchState, so it sees zero sinks and
                    // shows SEARCHING.
                    deviceAdapter.getDevices().clear();
                    SinkManager.Holder.INSTANCE.clear();
                    updateSearchState();
                    break;
                case BroadcastActions.UPDATE_SINK:
                    // The adapter reloads from its source and redraws before the panel is chosen
                    // from SinkManager's count.
                    deviceAdapter.loadDevices();
                    deviceAdapter.notifyDataSetChanged();
                    updateSearchState();
                    break;
                // Both stop actions are handled the same way. Action matching is case-sensitive,
                // so BroadcastActions.RTC_CAST_STOPPED must match the filter exactly.
                case BroadcastActions.RTC_CAST_STOPPED:
                case BroadcastActions.LOCAL_CAST_STOPPED:
                    updateSearchState();
                    clearCastSelection();
                    break;
                // Cancel and refuse only clear the selection; the visible panel is left as it is.
                case BroadcastActions.RTC_CAST_CANCELED:
                case BroadcastActions.RTC_CAST_REFUSED:
                    clearCastSelection();
                    break;
                case BroadcastActions.RTC_CAST_PEER_CLOSED:
                    clearCastSelection();
                    updateSearchState();
                    break;
            }
        }
    };

    public ListView deviceListView;
    public LinearLayout deviceListLayout;
    public DeviceListAdapter deviceAdapter;
    public LinearLayout notFoundLayout;
    public RelativeLayout searchingLayout;

    /**
     * Drops the current selection through setCurrent(null) and redraws the list so no item stays
     * marked.
     */
    private void clearCastSelection()
    {
        SinkManager.Holder.INSTANCE.setCurrent(null);
        deviceAdapter.notifyDataSetChanged();
    }

    /**
     * Registers thirteen actions; onResume calls this before broadcasting UPDATE_SINK so this
     * receiver is in place for it.
     */
    private void registerCastReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.WIFI_CONN_OK);
        filter.addAction(BroadcastActions.WIFI_LOST);
        filter.addAction(BroadcastActions.UPDATE_SINK);
        filter.addAction(BroadcastActions.LOCAL_CAST_STOPPED);
        filter.addAction(BroadcastActions.LOCAL_CAST_STARTED);
        filter.addAction(BroadcastActions.RTC_SINK_OFFLINE);
        filter.addAction(BroadcastActions.RTC_CAST_START);
        filter.addAction(BroadcastActions.RTC_CAST_REFUSED);
        filter.addAction(BroadcastActions.RTC_CAST_CANCELED);
        filter.addAction(BroadcastActions.RTC_CAST_PEER_CLOSED);
        filter.addAction(BroadcastActions.RTC_SINK_ONLINE);
        filter.addAction(BroadcastActions.RTC_CAST_STOPPED);
        filter.addAction(BroadcastActions.CAST_CODE_CHANGED);

        LocalBroadcastManager.getInstance(context).registerReceiver(syncReceiver, filter);
    }

    /**
     * Works on the view with id refreshLayout; a pull only ends the refresh after a 2000 ms delay
     * and starts no search.
     */
    public final void setupRefresh(View view)
    {
        RefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        ClassicsHeader classicsHeader = new ClassicsHeader(context);
        classicsHeader.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(classicsHeader);
        refreshLayout.setFooterHeightPx(0);
        refreshLayout.setOnRefreshListener(refreshLayout1 ->
        {
            refreshLayout1.finishRefresh(2000);
        });
    }

    /**
     * 初始化相关页面组件
     *
     * @param view 父视图
     */
    public final void setupViews(View view)
    {
        notFoundLayout = view.findViewById(R.id.layout_not_found_dev);
        searchingLayout = view.findViewById(R.id.rl_searching);

        // Works on refresh_layout; a pull switches to SEARCHING, which restarts the BootService
        // command and schedules another 10-second check, then ends the refresh at once. Repeated
        // pulls leave several checks pending.
        RefreshLayout refreshLayout = view.findViewById(R.id.refresh_layout);
        ClassicsHeader classicsHeader = new ClassicsHeader(context);
        classicsHeader.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(classicsHeader);
        refreshLayout.setFooterHeightPx(0);
        refreshLayout.setOnRefreshListener(refreshLayout1 ->
        {
            //  设置搜索状态
            doUpdateUI(SearchState.SEARCHING);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        });

        TextView footer = view.findViewById(R.id.tv_not_found_dev);
        // The web page is opened with the application context rather than the fragment's own
        // context.
        footer.setOnClickListener(view1 -> WebActivity.start(RenderApplication.getAppContext(), "xxxxxxxx"));
        //  扫码
        TextView scanTextView = view.findViewById(R.id.tv_go_scan);
        // The scan and code links switch tabs by broadcast rather than directly.
        scanTextView.setOnClickListener(view1 -> BroadcastActions.sendAction(getActivity(), BroadcastActions.GO_SCAN_TAB));

        //  投屏码
        TextView codeTextView = view.findViewById(R.id.tv_go_code);
        codeTextView.setOnClickListener(view1 -> BroadcastActions.sendAction(getActivity(), BroadcastActions.GO_CODE_TAB));
    }

    /**
     * 初始设备列表
     */
    public final void setupDeviceList()
    {
        // deviceListView must already be bound, which onViewCreated does before calling this; each
        // tap sends a request for the adapter's device at that position and then redraws the list.
        deviceAdapter = new DeviceListAdapter(context);
        deviceListView.setAdapter(deviceAdapter);
        deviceListView.setOnItemClickListener((parent, view, position, id) ->
        {
            Log.d(TAG, "onItemClick()     position = [" + position + "], id = [" + id + "]");
            //  发起邀请请求
            sendConnectRequest(deviceAdapter.getDevice(position));
            deviceAdapter.notifyDataSetChanged();
        });
    }

    /**
     * 显示未找到设备界面
     */
    public final void showNotFoundIfEmpty()
    {
        // Runs 10 seconds after SEARCHING; if sinks arrived in the meantime the current panel is
        // kept.
        if (SinkManager.Holder.INSTANCE.getSinks().size() == 0)
        {
            doUpdateUI(SearchState.NOT_FOUND);
        }
    }

    public final void updateSearchState()
    {
        // An empty list goes to SEARCHING, not NOT_FOUND, so each empty update restarts the search
        // command and the 10-second timer before not-found can show.
        if (SinkManager.Holder.INSTANCE.getSinks().size() == 0)
        {
            doUpdateUI(SearchState.SEARCHING);
        }else {
            doUpdateUI(SearchState.LISTING);
        }
    }

    @Override
    public void onCastRequested()
    {
        // A cast request only re-evaluates which panel is visible.
        updateSearchState();
    }

    @Override
    public void onSinkRefused()
    {
        // Same effect as clearCastSelection: no sink stays marked as current.
        Log.d(TAG, "sinkRefuse() called");
        SinkManager.Holder.INSTANCE.setCurrent(null);
        deviceAdapter.notifyDataSetChanged();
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
        View ui = inflater.inflate(R.layout.bq_ss_app_home_wifi_fragment_layout, container, false);
        // As in the other fragments, a check result other than 1 replaces the inflated layout.
        if (SafetyConfirmation.check(BQSSMainActivity.appId, getContext().getPackageName()) != 1) {
            ui = inflater.inflate(R.layout.bq_ss_app_activity_main, container, false);
        }
        return ui;
    }

    @Override
    public void onDestroy()
    {
        Log.d(TAG, "onDestroy() ");

        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        Log.d(TAG, "onPause() ");
        super.onPause();
        //  注销本地广播
        LocalBroadcastManager.getInstance(context).unregisterReceiver(syncReceiver);
    }

    @Override
    public void onResume()
    {
        Log.d(TAG, "onResume() ");
        super.onResume();
        //  注册本地广播
        registerCastReceiver();
        // Makes the receiver reload the list on every resume, not only when discovery reports a
        // change.
        BroadcastActions.sendAction(context, BroadcastActions.UPDATE_SINK);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // setupDeviceList needs deviceListView bound first, and setupViews binds the not-found and
        // searching panels that doUpdateUI later changes.
        deviceListView = view.findViewById(R.id.id_myList);
        deviceListLayout = view.findViewById(R.id.home_device_list);

        //  初始化列表
        setupDeviceList();

        //  初始化刷新
        setupRefresh(view);

        //  初始化其他组件
        setupViews(view);
    }

    @Override
    public void refreshState()
    {
    }

    /**
     * Each state makes exactly one of the three panels visible; both SEARCHING and NOT_FOUND send
     * BootService the start command.
     */
    public final void doUpdateUI(SearchState st)
    {
        Log.d(TAG, "doUpdateUI()  with: st = [" + st.toString() + "]");
        switch (st)
        {
            case LISTING:
                searchingLayout.setVisibility(View.GONE);
                deviceListLayout.setVisibility(View.VISIBLE);
                notFoundLayout.setVisibility(View.GONE);
                break;
            case NOT_FOUND:
                BootService.sendCommand(context.getApplicationContext(), BootService.CMD_START);
                searchingLayout.setVisibility(View.GONE);
                deviceListLayout.setVisibility(View.GONE);
                notFoundLayout.setVisibility(View.VISIBLE);
                break;
            case SEARCHING:
                BootService.sendCommand(context.getApplicationContext(), BootService.CMD_START);
                searchingLayout.setVisibility(View.VISIBLE);
                deviceListLayout.setVisibility(View.GONE);
                notFoundLayout.setVisibility(View.GONE);
                // Schedules showNotFoundIfEmpty on mainHandler 10000 ms later; a SEARCHING call is
                // the only place that schedules it.
                mainHandler.postDelayed(this::showNotFoundIfEmpty, 10000);
                break;
        }
    }

    /**
     * 搜索阶段界面状态
     */
    public enum SearchState
    {
        SEARCHING,
        NOT_FOUND,
        LISTING;

        /**
         * Returns a new array of the three constants in declaration order, the same content
         * values() gives.
         */
        public static SearchState[] getAllStates()
        {
            //  数组保存着枚举类内所有枚举实例
            return new SearchState[]{
                    SEARCHING,
                    NOT_FOUND,
                    LISTING,
            };
        }
    }
}
