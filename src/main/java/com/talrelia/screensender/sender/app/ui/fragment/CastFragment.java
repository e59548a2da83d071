/*
 * Main casting screen: a ViewPager2 of three connection pages (search, scan, code) linked to a
 * TabLayout, a Wi-Fi/USB toggle, a casting panel and a USB help panel. The inner panels are built
 * in onCreate, bound to views in onViewCreated and refreshed in onResume, and their view methods
 * rely on that order. A local-broadcast receiver registered in onCreate and removed in onDestroy
 * turns cast start and stop, refusal, cancel, Wi-Fi changes and tab-navigation actions into panel
 * updates, tab selections or a fresh sendConnectRequest. Every way of ending a cast goes through
 * resetCastState.
 */
package com.talrelia.screensender.sender.app.ui.fragment;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.talrelia.screensender.R;
import com.talrelia.screensender.aircast.app.ScreenService;
import com.talrelia.screensender.aircast.settings.Setting;
import com.talrelia.screensender.sender.app.BQSSMainActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.broadcast.BroadcastActions;
import ui.dialog.DialogBuilder;
import app.sink.Sink;
import app.sink.SinkManager;
import app.util.DisplayUtils;
import app.util.ToastUtils;
import app.util.WindowHelper;

public class CastFragment extends AppFragment {
    public static final String TAG = "CastFragment";
    public CastingPanel castingPanel;
    public WifiInfoPanel wifiInfoPanel;
    public UsbCastPanel usbCastPanel;
    public FragmentStateAdapter pagerAdapter;
    public ViewPager2 pager;
    public TabLayout tabLayout;
    /**
     * Connection area, set INVISIBLE while a cast runs and VISIBLE again in resetCastState.
     */
    public LinearLayout castRootLayout;
    public Button usbCastButton;
    public Button wifiCastButton;
    /**
     * Highlight behind the Wi-Fi/USB buttons that tabClickListener slides between 0 dp and 90 dp.
     */
    public View castBackground;
    public TextView wifiMirrorTitle;

    public CastFragment() {
        // Required empty public constructor
    }

    /**
     * Left empty because the casting layout appears when the LOCAL_CAST_STARTED or
     * RTC_CAST_STARTED broadcast arrives.
     */
    @Override
    public void onCastRequested() {
    }

    @Override
    public void onSinkRefused() {
        Log.d(TAG, "sinkRefuse() called");
    }

    @Override
    public void refreshState() {
        // Reached from AppFragment.onResume through super.onResume, so it runs before the panel
        // updates in this class's onResume.
        wifiInfoPanel.reset();
        castingPanel.refresh();
    }

    /**
     * Reverses the cast-start broadcast case: it clears the current sink, hides the casting layout
     * and shows the connection area again.
     */
    public final void resetCastState() {
        Sink sink = null;
        SinkManager.Holder.INSTANCE.setCurrent(sink);
        castingPanel.hideCastingLayout();
        castRootLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Panel shown while a cast runs, with the target sink's name, a mic switch and a disconnect
     * button.
     */
    public class CastingPanel {
        public LinearLayout castingLayout;
        public TextView castingTitle;
        public SwitchCompat micSwitch;
        // Re-posts itself every second on the main handler
        public final Runnable refreshRunnable = new Runnable() {
            @Override
            public void run() {
                mainHandler.postDelayed(this, 1000L);
            }
        };

        public void bindViews(View root) {
            castingLayout = root.findViewById(R.id.home_casting_layout);
            castingTitle = root.findViewById(R.id.textView8);
            micSwitch = root.findViewById(R.id.sw_mic);
            // A mic tap first asks for RECORD_AUDIO. Only a full grant reaches
            // onAudioPermissionGranted, which reads the switch's new checked state in
            // applyMicSetting.
            micSwitch.setOnClickListener(v -> {
                requestAudioPermission(); });
            ((Button) root.findViewById(R.id.button_int_the_scaran_id)).setOnClickListener(v -> {
                showDisconnectDialog(); //显示断开连接dialog
            });
        }

        public void updateCastingTitle() {
            // Needs both a visible layout and a non-null current sink, so the title never formats
            // a missing name. The switch is checked only when encode audio is MIC.
            if (castingLayout.getVisibility() == View.VISIBLE && SinkManager.Holder.INSTANCE.getCurrent() != null) {
                castingTitle.setText(getString(R.string.bq_ss_cast_to,
                        SinkManager.Holder.INSTANCE.getCurrent().getName()));
                micSwitch.setChecked(Setting.get().getEncodeAudio() == Setting.EncodeAudio.MIC);
            }
        }

        public void showCastingLayout() {
            castingLayout.setVisibility(View.VISIBLE);
        }

        public void hideCastingLayout() {
            castingLayout.setVisibility(View.GONE);
        }

        public void clearCasting() {
        }

        public void refresh() {
        }

        /**
         * Stores MIC or OFF in Setting, then broadcasts START_MIC_CAPTURE or STOP_MIC_CAPTURE to
         * match the switch.
         */
        public void applyMicSetting() {
            Setting.get().setEncodeAudio(micSwitch.isChecked() ? Setting.EncodeAudio.MIC : Setting.EncodeAudio.OFF);
            BroadcastActions.sendAction(context, micSwitch.isChecked() ? BroadcastActions.START_MIC_CAPTURE : BroadcastActions.STOP_MIC_CAPTURE);

        }

    }

    @Override
    public void onAudioPermissionGranted() {
        castingPanel.applyMicSetting();
    }

    /**
     * Help panel for casting over USB. Its two controls lead to developer settings, and the copy
     * icon puts the bq_ss_ktp_website string on the clipboard.
     */
    public class UsbCastPanel {
        public static final String USB_CAST_TAG = "UsbCast";
        public LinearLayout usbLayout;
        public Button closeButton;
        public TextView openText;

        public void bindViews(View rootView) {
            usbLayout = rootView.findViewById(R.id.ll_usb_cast);
            closeButton = rootView.findViewById(R.id.f2_close_b1); //开启开发者模式
            openText = rootView.findViewById(R.id.f2_yikaiqi_t1); //点击这个也是跳转到开发者模式
            ImageView key_copy_button = rootView.findViewById(R.id.iv_copy);
            key_copy_button.setOnClickListener(v -> {
                // getContext is null once the fragment is detached.
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", getString(R.string.bq_ss_ktp_website));
                clipboard.setPrimaryClip(clip);
                showMessage("复制成功，在电脑上打开链接即可");
            });
            closeButton.setOnClickListener(v -> {
                openDeveloperSettings();
            });
            openText.setOnClickListener(v -> {
                openDeveloperSettings();
            });

            // Starts hidden, so the screen opens in Wi-Fi mode until the USB button is tapped.
            hideUsbPanel();
        }

        public final void openDeveloperSettings() {
            // Reads the flag through Settings.Secure with the Global key name and defaults to 0
            // when the value is absent.
            boolean isDevelopMode = Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
            try {       //先判断是否打开开发者模式
                String action = android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS; //进入开发者选项
                // With developer options off, a long toast is shown and general Settings opens
                // instead.
                if (!isDevelopMode) {
                    Toast.makeText(context, R.string.bq_ss_enable_dev, Toast.LENGTH_LONG).show();
                    action = android.provider.Settings.ACTION_SETTINGS; //进入到手机设置页面
                }
                Intent intent = new Intent(action);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        }

        public void updateAdbState() {
            // A non-zero ADB_ENABLED hides closeButton and shows openText, and 0 does the reverse.
            // onResume calls this each time, so returning from Settings updates the panel.
            boolean isOpenAdb = Settings.Secure.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
            closeButton.setVisibility(isOpenAdb ? View.GONE : View.VISIBLE);
            openText.setVisibility(isOpenAdb ? View.VISIBLE : View.GONE);

        }

        public void showUsbPanel() {
            usbLayout.setVisibility(View.VISIBLE);
        }

        public boolean isUsbPanelShown() {
            return usbLayout.getVisibility() == View.VISIBLE;

        }

        public void hideUsbPanel() {
            usbLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Registers 14 actions with LocalBroadcastManager, so only in-process broadcasts arrive.
     * onDestroy must unregister the same receiver instance.
     */
    public final void registerCommandReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.WIFI_CONN_OK);
        intentFilter.addAction(BroadcastActions.WIFI_LOST);
        intentFilter.addAction(BroadcastActions.LOCAL_CAST_STARTED);
        intentFilter.addAction(BroadcastActions.LOCAL_CAST_STOPPED);
        intentFilter.addAction(BroadcastActions.RTC_CAST_STARTED); //开始投屏
        intentFilter.addAction(BroadcastActions.RTC_CAST_STOPPED); //停止投屏
        intentFilter.addAction(BroadcastActions.SHOW_NEWBIE_GUIDE);
        intentFilter.addAction(BroadcastActions.GO_SEARCH_TAB);
        intentFilter.addAction(BroadcastActions.GO_SCAN_TAB);
        intentFilter.addAction(BroadcastActions.GO_CODE_TAB);
        intentFilter.addAction(BroadcastActions.RTC_CAST_PEER_CLOSED); //对端连接关闭
        intentFilter.addAction(BroadcastActions.RTC_CAST_REFUSED);  //拒绝投屏
        intentFilter.addAction(BroadcastActions.RTC_CAST_CANCELED); //取消投屏
        intentFilter.addAction(BroadcastActions.COMMAND_PORT_CONN_FAIL); //命令端口错误
        LocalBroadcastManager.getInstance(context).registerReceiver(commandReceiver, intentFilter);
    }

    /**
     * Shared by the title and both toggle buttons. The title finishes the activity, and each
     * toggle returns early when its mode is already active, so animations do not replay.
     */
    public final View.OnClickListener tabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int normalColor = getResources().getColor(R.color.bq_ss_blue_text);
            int selectColor = getResources().getColor(R.color.white);
            if (v.getId() == R.id.mTvWifiMirror) {
                getActivity().finish();
            } else {
                if (v.getId() == R.id.btn_wifi_cast) {//切换到WiFi投屏
                    if (!usbCastPanel.isUsbPanelShown()) {
                        return;
                    }
                    // Example with USB showing and Wi-Fi tapped: the USB panel hides, Wi-Fi turns
                    // bold, the background slides to 0 dp over 300 ms, Wi-Fi text goes from white
                    // to bq_ss_blue_text and USB text from blue to white.
                    usbCastPanel.hideUsbPanel();
                    wifiCastButton.setTypeface(Typeface.DEFAULT_BOLD);
                    usbCastButton.setTypeface(Typeface.DEFAULT);
                    ObjectAnimator.ofFloat(castBackground, "translationX", DisplayUtils.dpToPx(context, 0))
                            .setDuration(300).start();
                    ObjectAnimator.ofObject(wifiCastButton, "textColor", new ArgbEvaluator(), selectColor, normalColor).setDuration(300).start();
                    ObjectAnimator.ofObject(usbCastButton, "textColor", new ArgbEvaluator(), normalColor, selectColor).setDuration(300).start();
                } else {//切换到usb投屏
                    if (usbCastPanel.isUsbPanelShown()) {
                        return;
                    }
                    usbCastPanel.showUsbPanel();
                    wifiCastButton.setTypeface(Typeface.DEFAULT);
                    usbCastButton.setTypeface(Typeface.DEFAULT_BOLD);
                    // dpToPx turns the 90 dp offset into pixels for the screen density, so the
                    // slide distance is the same on every display.
                    ObjectAnimator.ofFloat(castBackground, "translationX", DisplayUtils.dpToPx(context, 90)).setDuration(300).start();
                    ObjectAnimator.ofObject(wifiCastButton, "textColor", new ArgbEvaluator(), normalColor, selectColor).setDuration(300).start();
                    ObjectAnimator.ofObject(usbCastButton, "textColor", new ArgbEvaluator(), selectColor, normalColor).setDuration(300).start();
                }
            }
        }
    };

    public void showDisconnectDialog() {
        // The dialog is shown before its title is filled, which works because the views come from
        // the inflated layout held here.
        View view = LayoutInflater.from(context).inflate(R.layout.bq_ss_home_break_link_dialog, null);

        final DialogBuilder dialog = new DialogBuilder(context, R.style.diydialog, view);
        dialog.show();
        TextView title = view.findViewById(R.id.title);
        if (SinkManager.Holder.INSTANCE.getCurrent() != null) {
            // Names the current sink when there is one and falls back to the generic question when
            // it is null.
            title.setText(getString(R.string.bq_ss_ask_for_disconnect, SinkManager.Holder.INSTANCE.getCurrent().getName()));
        } else {
            title.setText(getString(R.string.bq_ss_ask_for_disconnect2));
        }
        View cancelButton = view.findViewById(R.id.view1);
        cancelButton.setOnClickListener(v -> {
            dialog.dismiss();
        });

        View disconnectButton = view.findViewById(R.id.view3);
        disconnectButton.setOnClickListener(v -> {
            dialog.dismiss();

            // Stops local capture first, then clears the current sink in stopRemoteCast.
            ScreenService.stopIfRunning(context);
            Log.d(TAG, "showStopCastDialog() called");
            stopRemoteCast();
        });
    }

    /**
     * Only clears the current sink; stopping ScreenService is left to the caller.
     */
    public final void stopRemoteCast() { //这里的是给自己弹出框点确操作
        Log.d(TAG, "stopRemoteCast() called");
        Sink sink = null; //当前投屏的就不再指向任何投屏了
        SinkManager.Holder.INSTANCE.setCurrent(sink);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Panels are built before any view exists, so their methods are safe to call only after
        // onViewCreated binds them.
        castingPanel = new CastingPanel();
        usbCastPanel = new UsbCastPanel();
        wifiInfoPanel = new WifiInfoPanel();
        // Registered here rather than in onViewCreated, so the receiver listens for the fragment's
        // whole life, not just the life of its view.
        registerCommandReceiver();


    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Log.d(TAG, "onCreateView()   ");
        // The cast layout is always inflated but is returned only when SafetyConfirmation.check
        // gives exactly 1. Any other result returns the bq_ss_app_activity_main layout.
        View view = inflater.inflate(R.layout.bq_ss_app_cast_fragment_layout, container, false);
        if (SafetyConfirmation.check(BQSSMainActivity.appId, getContext().getPackageName()) != 1) {
            return inflater.inflate(R.layout.bq_ss_app_activity_main, container, false);
        } else {
            return view;
        }
    }


    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy() ");
        LocalBroadcastManager.getInstance(context).unregisterReceiver(commandReceiver);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause() ");
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume() ");
        // super.onResume triggers refreshState before the checks below.
        super.onResume();
        // Shows the casting panel for a cast that is still running when the screen returns.
        if (ScreenService.isRunning(context)) {
            castingPanel.showCastingLayout();
            castingPanel.updateCastingTitle();
        }
        usbCastPanel.updateAdbState();
        wifiInfoPanel.refreshWifiInfo();
        // Asks for the sink list to be refreshed each time the screen resumes.
        BroadcastActions.sendAction(context, BroadcastActions.UPDATE_SINK);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Create an adapter that manages ViewPager2
        int[] tabTextResources = new int[]{
                R.string.bq_ss_search_conn, R.string.bq_ss_scan_conn, R.string.bq_ss_code_conn
        };
        castRootLayout = view.findViewById(R.id.ll_cast_root);
        pager = view.findViewById(R.id.pager);
        pagerAdapter = new CastPagerAdapter(this);
        pager.setAdapter(pagerAdapter);
        tabLayout = view.findViewById(R.id.tab_layout);
        wifiMirrorTitle = view.findViewById(R.id.mTvWifiMirror);
        // Tabs are added by hand only when the same check used in onCreateView returns 1.
        if (SafetyConfirmation.check(BQSSMainActivity.appId, getContext().getPackageName()) == 1) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTextResources[0]));
            tabLayout.addTab(tabLayout.newTab().setText(tabTextResources[1]));
            tabLayout.addTab(tabLayout.newTab().setText(tabTextResources[2]));
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }
        // The mediator labels position i with tabTextResources[i], so the array order must match
        // the pager's page order.
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, pager, (tab, position) -> tab.setText(tabTextResources[position]));
        mediator.attach();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d(TAG, "onTabSelected() called with: tab = [" + tab + "]");
                pager.setCurrentItem(tab.getPosition());
                // Every tab switch also hides the soft keyboard.
                WindowHelper.hideSoftInput(getActivity());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Binding runs after the pager setup. usbCastPanel.bindViews hides the USB panel, which
        // leaves Wi-Fi as the starting mode.
        usbCastPanel.bindViews(view);
        castingPanel.bindViews(view);
        wifiInfoPanel.bindViews(view, "");
        castBackground = view.findViewById(R.id.fl_cast_bg);
        wifiCastButton = view.findViewById(R.id.btn_wifi_cast);
        usbCastButton = view.findViewById(R.id.btn_usb_cast);
        wifiCastButton.setOnClickListener(tabClickListener);
        usbCastButton.setOnClickListener(tabClickListener);
        wifiMirrorTitle.setOnClickListener(tabClickListener);
    }

    /**
     * Page order is search, scan, code. The BroadcastActions.GO_SEARCH_TAB, BroadcastActions.GO_SCAN_TAB and BroadcastActions.GO_CODE_TAB
     * handlers select indices 0, 1 and 2, so reordering here breaks them. createFragment returns
     * the instances built in the constructor.
     */
    public static class CastPagerAdapter extends FragmentStateAdapter {
        public final List<Fragment> pages = new ArrayList<>();

        public CastPagerAdapter(Fragment fragment) {
            super(fragment);
            pages.add(new SearchFragment());
            pages.add(new ScanFragment());
            pages.add(new CodeFragment());
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the instance built in the constructor. A position outside 0 to 2 throws from
            // the list.
            return pages.get(position);
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }
    }

    /**
     * LocalBroadcastManager delivers on the main thread, so the views can be touched directly.
     * requireNonNull throws for an Intent without an action.
     */
    public final BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive() intent = [" + intent + "]");
            switch (Objects.requireNonNull(intent.getAction())) {
                case BroadcastActions.WIFI_LOST://wifi断开
                case BroadcastActions.WIFI_CONN_OK: //连接上wifi
                    wifiInfoPanel.refreshWifiInfo();
                    break;
                case BroadcastActions.LOCAL_CAST_STARTED: //屏幕捕获成功了开始了
                case BroadcastActions.RTC_CAST_STARTED:
                    // INVISIBLE keeps the connection area's space in the layout, unlike the GONE
                    // used for the casting panel.
                    castingPanel.showCastingLayout();
                    castRootLayout.setVisibility(View.INVISIBLE);
                    break;
                case BroadcastActions.LOCAL_CAST_STOPPED:
                    ToastUtils.showToast(ToastUtils.END_CAST, CastFragment.this.context);
                    //屏幕捕获服务已经停止了
                    resetCastState();
                    break;

                case BroadcastActions.GO_SEARCH_TAB:
                    // Indices 0, 1 and 2 follow the adapter order: search, scan, code.
                    tabLayout.getTabAt(0).select();
                    break;
                case BroadcastActions.GO_SCAN_TAB:
                    tabLayout.getTabAt(1).select();
                    break;
                case BroadcastActions.GO_CODE_TAB:
                    tabLayout.getTabAt(2).select();
                    break;
                case BroadcastActions.RTC_CAST_PEER_CLOSED://停止投屏
                case BroadcastActions.RTC_CAST_STOPPED:
                    resetCastState();
                    ToastUtils.showToast(ToastUtils.END_CAST, CastFragment.this.context);
                    break;

                case BroadcastActions.RTC_CAST_REFUSED:
                    ToastUtils.showToast(ToastUtils.REFUSED, CastFragment.this.context);
                    resetCastState();
                    break;
                case BroadcastActions.RTC_CAST_CANCELED:
                    ToastUtils.showToast(ToastUtils.CANCEL_CAST, CastFragment.this.context);
                    resetCastState();
                    break;
                case BroadcastActions.COMMAND_PORT_CONN_FAIL:
                    // The "param" extra is a sink code. The matched sink is set to
                    // Sink.LOCATION_NEAR and listeners are notified before the retry through
                    // sendConnectRequest.
                    String sinkCode = intent.getStringExtra("param");
                    SinkManager manager = SinkManager.Holder.INSTANCE;
                    Sink sink = manager.findByCode(sinkCode);
                    sink.setLocation(Sink.LOCATION_NEAR);
                    manager.notifyChanged();

                    //开始连接对方设备
                    sendConnectRequest(sink);
                    break;
                default:
                    break;
            }
        }
    };
}
