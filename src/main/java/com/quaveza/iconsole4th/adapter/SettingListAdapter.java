/*
 * Renders a fixed settings list whose rows are chosen by position: display units, heart-rate belt
 * status, language, tutorial, app version, map source, device update and an optional mirror row.
 * Rows read their values from shared singletons and preferences at bind time. The unit and
 * map-source switches write their changes straight back, and the unit switch then refreshes the
 * list so the unit label updates. The app version is read once, in the constructor.
 */
package com.quaveza.iconsole4th.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import quaveza.ble4th.BLEManager;
import quaveza.ble4th.WorkoutStatus;

import com.quaveza.iconsole4th.App;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.util.PlayServiceHelp;
import com.quaveza.iconsole4th.util.UnitUtil;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SettingListAdapter extends BaseAdapter {
    private Context mContext;
    private List<HashMap<String, Object>> items = new ArrayList<>();
    /**
     * Both comparisons are between string literals, so the flag is fixed at compile time. As
     * written it is false, getCount returns 7 and the row at position 7 is never requested.
     */
    private final boolean screenSenderSupported = "icp".equals("icp") && !"global".equals("global");

    /**
     * These stay empty if the package lookup fails, and the version row then shows " ()".
     */
    private String versionName = "";
    private String versionCode = "";

    public SettingListAdapter(Context context) {
        mContext = context;

        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            versionName = pi.versionName;
            // versionCode is an int, formatted as decimal text so the row can show it next to
            // versionName.
            versionCode = String.format("%d", pi.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the given rows into the adapter's own list; null leaves it empty.
     */
    public void setItems(List<HashMap<String, Object>> data) {
        items.clear();
        if (data != null) items.addAll(data);
    }

    @Override
    public int getCount() {
        // The row count is fixed and does not depend on the items list.
        return screenSenderSupported ? 8 : 7;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Position 1 uses a second layout, so every call inflates a fresh row instead of reusing
        // convertView, which could hold the other layout.
        if (position != 1) {
            convertView = inflater.inflate(R.layout.layout_setting_list_item, null);
        } else {
            convertView = inflater.inflate(R.layout.layout_setting_list_item2, null);
        }

        SwitchButton switchButton = (SwitchButton) convertView.findViewById(R.id.swSwitch);
        TextView txvTitle = (TextView) convertView.findViewById(R.id.txvTitle);
        TextView txvStatus = (TextView) convertView.findViewById(R.id.txvStatus);
        TextView txvConnection =  (TextView) convertView.findViewById(R.id.txvConnection);


        switch (position) {
            case 0:
                txvTitle.setText(R.string.strDisplayUnit);

                txvStatus.setText(UnitUtil.unitString());

                // The switch is on for imperial units. It is set before the listener is attached,
                // so this initial state does not trigger a toggle.
                switchButton.setChecked(!UserProfile.getUserProfile().isMetric());
                switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                        boolean bIsMetricSaved = UserProfile.getUserProfile().isMetric();
                        // Returns when the saved unit already matches the switch, for example
                        // metric saved and switch off. Otherwise it toggles, saves and rebinds the
                        // rows so the unit label and values follow.
                        if (bIsMetricSaved == !isChecked) return;

                        UserProfile.getUserProfile().toggleUnit();
                        UserProfile.getUserProfile().save();

                        SettingListAdapter.this.notifyDataSetChanged();
                    }
                });

                break;
            case 1:
                txvTitle.setText(R.string.strHeartRate);
                // Shows the latest heart-rate value from WorkoutStatus and whether BLEManager
                // currently holds a heart-rate belt peripheral.
                txvStatus.setText(String.format("%d", WorkoutStatus.getInstance().getBleHrBeltValue()));
                if (BLEManager.getInstance().getHrBeltPeripheral() != null)
                    txvConnection.setText(R.string.str_hr_belt_connected);
                else
                    txvConnection.setText(R.string.str_hr_belt_disconnect);
                break;
            case 2:
                txvTitle.setText(R.string.strLanguage);

                // getDisplayLanguage names the language of the default locale, for example
                // English.
                String language = Locale.getDefault().getDisplayLanguage();

                if (language != null) {
                    txvStatus.setText(language);
                } else {
                    txvStatus.setText("");
                }

                switchButton.setVisibility(View.INVISIBLE);
                break;

            case 3:
                txvTitle.setText(R.string.strTutorial);

                txvStatus.setText("");

                switchButton.setVisibility(View.INVISIBLE);
                break;

            case 4:
                txvTitle.setText(R.string.str_app_version);

                String versionInfo = String.format("%s (%s)", versionName, versionCode);
                txvStatus.setText(versionInfo);

                switchButton.setVisibility(View.INVISIBLE);
                break;

            case 5:
                txvTitle.setText(R.string.strMapSource);
                txvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null,App.getAppContext().getDrawable(R.drawable.ic_info), null);
                txvTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog alertInfo = new AlertDialog.Builder(mContext).setMessage(mContext.getString(R.string.str_settings__info_require_vpn)).setPositiveButton(R.string.strOK, null).create();
                        alertInfo.show();
                    }
                });


                // Map mode is stored under "MapMode" in preferences named after the app. 0 is
                // shown as global and 1 as China, and a missing value counts as 0.
                int nMapMode = App.getAppContext().getSharedPreferences(App.getAppContext().getString(R.string.app_name), 0).getInt("MapMode", 0);
                // This compares two different literals, so it is false as written and the else
                // branch runs: the switch is disabled and the status reads global.
                if ("global".equals("cn")) {
                    // When forced, mode 1 is written back and the switch is hidden, so the row
                    // stays on China.
                    if (PlayServiceHelp.isForceCnMode(App.getAppContext())) {
                        App.getAppContext().getSharedPreferences(App.getAppContext().getString(R.string.app_name), 0).edit().putInt("MapMode", 1).commit();
                        switchButton.setEnabled(false);
                        switchButton.setVisibility(View.INVISIBLE);
                        nMapMode = 1;
                    }

                    switchButton.setChecked(nMapMode == 0);

                    if (switchButton.isChecked()) {
                        txvStatus.setText(R.string.strGlobal);
                    } else {
                        txvStatus.setText(R.string.strChina);
                    }
                } else {
                    switchButton.setEnabled(false);
                    switchButton.setChecked(nMapMode == 0);
                    txvStatus.setText(R.string.strGlobal);
                }

                switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                        // Switch on stores 0 (global) and switch off stores 1 (China). commit
                        // writes synchronously before the status text changes.
                        App.getAppContext().getSharedPreferences(App.getAppContext().getString(R.string.app_name), 0).edit().putInt("MapMode", isChecked ? 0 : 1).commit();
                        if (isChecked) {
                            txvStatus.setText(R.string.strGlobal);
                        } else {
                            txvStatus.setText(R.string.strChina);
                        }
                    }
                });

                break;

            case 6:
                txvTitle.setText(R.string.pageTitleUpdateDevice);

                txvStatus.setText("");

                switchButton.setVisibility(View.INVISIBLE);
                break;

            case 7:
                // Row 7 exists only when getCount returns 8, which needs this same flag.
                if (screenSenderSupported) {
                    txvTitle.setText(R.string.str_settings__mirror_to_tft);
                    txvStatus.setText("");
                    switchButton.setVisibility(View.INVISIBLE);
                }

                break;
        }

        return convertView;
    }

    public void refresh() {
    }
}
