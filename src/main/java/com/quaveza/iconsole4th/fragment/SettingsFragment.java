/*
 * Shows the settings screen as a list whose row position decides the action in handleItemClick:
 * toggle units, open heart-rate belt pairing once Bluetooth permissions are held, choose a
 * language and restart, open tutorials, flip the map mode, or search for a device for firmware
 * update. Unit and map mode are saved (user profile and shared preferences) and then the adapter
 * is told to redraw. While the fragment is resumed, a main-thread Runnable redraws the list every
 * five seconds; onResume starts it and onPause cancels it. The belt path goes through
 * SettingsFragmentPermissionsDispatcher, which calls back into permissionsAndroid12 or
 * permissionsAndroid11AndBelow.
 */
package com.quaveza.iconsole4th.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.quaveza.iconsole4th.App;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BLEBeltConnectActivity;
import com.quaveza.iconsole4th.activity.BaseActivity;
import com.quaveza.iconsole4th.activity.DrawerActivity;
import com.quaveza.iconsole4th.activity.SplashActivity;
import com.quaveza.iconsole4th.activity.tutorial.TutorialListActivity;
import com.quaveza.iconsole4th.adapter.SettingListAdapter;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.def.Const;
import com.quaveza.iconsole4th.dfu.DfuDeviceSearchActivity;
import com.quaveza.iconsole4th.util.PlayServiceHelp;

import java.util.Locale;

import org.matomo.sdk.extra.TrackHelper;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout fakeActionBar;
    private TextView txvTitle;
    private ImageButton btnMenu;

    /**
     * Resolved with setClassName(Context, String), which takes the package from mContext, so the
     * activity must live in this app's package.
     */
    private static final String SCREEN_SENDER_ACTIVITY_CLASS = "com.talrelia.screensender.sender.app.BQSSMainActivity";

    private ListView lvSettingList;
    /**
     * Bound to the main looper so mGetHRCE runs on the UI thread, where touching the adapter is
     * allowed.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    SettingListAdapter mSettingListAdapter = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Sends an analytics view event each time the view is created, including when it is
        // recreated from the back stack.
        TrackHelper.track().event("user", "view").name("settings").with(App.getTracker());

        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        lvSettingList = (ListView)view.findViewById(R.id.lvSettingList);
        fakeActionBar = (RelativeLayout) view.findViewById(R.id.fakeActionBar);
        txvTitle = (TextView) view.findViewById(R.id.txvTitle);
        btnMenu = (ImageButton) view.findViewById(R.id.btnMenu);
        txvTitle.setText(R.string.strTitleSetting);
        btnMenu.setOnClickListener(this);
        mSettingListAdapter = new SettingListAdapter(mContext);
        lvSettingList.setAdapter(mSettingListAdapter);
        lvSettingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                handleItemClick(position);
            }
        });
        return view;
    }

    private void handleItemClick(int position) {
        // Rows are matched by position number, so reordering the adapter's rows means changing
        // these cases; position 4 and any position above 7 fall through with no action.
        switch(position){
            case 0: // unit
                // The profile is changed and saved before the redraw, so the redrawn row sees the
                // new unit.
                UserProfile.getUserProfile().toggleUnit();
                UserProfile.getUserProfile().save();
                mSettingListAdapter.notifyDataSetChanged();
                break;
            case 1: // heart rate belt
                getPermissions();
                break;
            case 2: // language
                // Reads the saved language code from the app-private preferences file named after
                // the app_name string; with nothing saved it falls back to English's code "en".
                String currentLocale = App.getAppContext().getSharedPreferences(App.getAppContext().getString(R.string.app_name), Context.MODE_PRIVATE).getString("APP_LOCALE", Locale.ENGLISH.getLanguage());
                final Locale[] langs = Const.LANGUAGES;
                String[] options = new String[langs.length];
                selectedLang = 2; // default selection when the saved locale is not listed
                // Matches on language code only and does not break, so if two entries share a code
                // the later index is preselected.
                for (int i=0; i<langs.length; i++) {
                    if (langs[i].getLanguage().equals(currentLocale))
                        selectedLang = i;
                    // getDisplayLanguage names each language in the current default locale, not in
                    // that language itself.
                    options[i] = langs[i].getDisplayLanguage();
                }
                // Open the dialog to select the language
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                        .setTitle(R.string.str_settings__language)
                        .setSingleChoiceItems(options, selectedLang, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Tapping an item only records the index; nothing is applied until
                                // OK, and Cancel is not offered.
                                selectedLang = i;
                            }
                        }).setPositiveButton(R.string.strOK, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ((BaseActivity)getActivity()).setLocale(langs[selectedLang]);
                                new AlertDialog.Builder(mContext)
                                        .setMessage(R.string.str_settings__restart_to_apply_language)
                                        .setPositiveButton(R.string.strOK, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int ii) {
                                                // Starts the splash screen in a new task, finishes
                                                // the current activity, then ends the process so the
                                                // app comes back up from a fresh start with the new
                                                // setting.
                                                Intent mStartActivity = new Intent(mContext, SplashActivity.class);
                                                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                mContext.startActivity(mStartActivity);
                                                if(mContext instanceof Activity){
                                                    ((Activity)mContext).finish();
                                                }
                                                Runtime.getRuntime().exit(0);
                                            }
                                        })
                                        .show();
                            }
                        });
                builder.show();
                break;
            case 6: // firmware update
                Intent dfuDeviceSearch = new Intent(mContext, DfuDeviceSearchActivity.class);
                mContext.startActivity(dfuDeviceSearch);
                break;
            case 3: // tutorial
                Intent intent = new Intent(mContext, TutorialListActivity.class);
                startActivity(intent);
                break;
            case 5: // map mode
                // Same preferences file as the language setting.
                SharedPreferences prefs = App.getAppContext().getSharedPreferences(App.getAppContext().getString(R.string.app_name), Context.MODE_PRIVATE);
                int oldMode = prefs.getInt("MapMode", 0);
                // Flips between 0 and 1; any other stored value, such as 2, becomes 0.
                int newMode = oldMode == 0?1:0;
                Locale.getDefault().getCountry();
                if ("global".equals("cn")){
                    if (PlayServiceHelp.isForceCnMode(App.getAppContext()))
                        newMode = 1;
                }

                // commit() writes synchronously, so the new mode is stored before the list is
                // redrawn.
                prefs.edit().putInt("MapMode", newMode).commit();
                mSettingListAdapter.notifyDataSetChanged();
                break;
            case 7: // screen sender
                if (isScreenSenderSupported()) {
                    Intent actiIntent = new Intent();
                    actiIntent.setClassName(mContext, SCREEN_SENDER_ACTIVITY_CLASS);
                    actiIntent.putExtra("APPID", "YOUR_SCREEN_SENDER_APP_ID");
                    mContext.startActivity(actiIntent);
                }
                break;
        }
    }

    private boolean isScreenSenderSupported() {
        return "icp".equals("icp") && !"global".equals("global");
    }

    /**
     * Index into Const.LANGUAGES shared by the language dialog's item and OK listeners; reset on
     * each dialog opening.
     */
    int selectedLang = 2;

    @Override
    public void onClick(View view) {
        int viewID = view.getId();
        // Only the menu button is wired to this listener.
        if (viewID == R.id.btnMenu) {
            btnMenuPressed(view);
        }
    }

    /**
     * Casts the host to DrawerActivity, so this fragment must be hosted by one.
     */
    private void btnMenuPressed(View view) {
        ((DrawerActivity) getActivity()).openDrawer();
    }

    /**
     * From API 31 Bluetooth scanning and connecting need BLUETOOTH_SCAN and BLUETOOTH_CONNECT at
     * runtime; below that the dispatcher asks for fine location plus BLUETOOTH. Either way
     * startHRCE runs once they are held.
     */
    private void getPermissions() {
        if(Build.VERSION.SDK_INT >= 31){
            SettingsFragmentPermissionsDispatcher.permissionsAndroid12WithPermissionCheck(this);
        } else {
            SettingsFragmentPermissionsDispatcher.permissionsAndroid11AndBelowWithPermissionCheck(this);
        }
    }

    /**
     * Called by the dispatcher only after the pre-31 permission set is held.
     */
    public void permissionsAndroid11AndBelow() {
        startHRCE();
    }

    /**
     * Called by the dispatcher only after the API 31 permission set is held.
     */
    public void permissionsAndroid12(){
        startHRCE();
    }

    public void startHRCE(){
        Intent intentHREC = new Intent(mContext, BLEBeltConnectActivity.class);
        mContext.startActivity(intentHREC);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher matches the request code to the permission set and calls the matching
        // method only on grant.
        SettingsFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Removing its own callbacks first keeps at most one pending copy. After onResume posts it at
     * 100 ms, it redraws at 100, 5100, 10100 ms and so on until onPause removes it.
     */
    Runnable mGetHRCE = new Runnable() {
        @Override
        public void run() {
            mHandler.removeCallbacks(mGetHRCE);
            mSettingListAdapter.notifyDataSetChanged();
            mHandler.postDelayed(mGetHRCE, 5 * 1000);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        mHandler.postDelayed(mGetHRCE, 100);
    }

    @Override
    public void onPause() {
        // Cancelled before super.onPause so no redraw runs while paused.
        mHandler.removeCallbacks(mGetHRCE);
        super.onPause();
    }

}
