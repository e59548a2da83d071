/*
 * Entry screen for measuring resting heart rate. If a Bluetooth heart-rate monitor is already
 * connected, the start button goes straight to the heart-rate test. Otherwise it passes through
 * the Bluetooth permission check to the belt connection screen. The action bar also lets the user
 * pick a resting heart rate by hand from 40 to 120, which is saved and uploaded at once.
 */
package com.quaveza.iconsole4th.activity.aitraining;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import quaveza.ble4th.BLEManager;

import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BLEBeltConnectActivity;
import com.quaveza.iconsole4th.activity.BaseActivity;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.util.LogoUtil;

import java.util.ArrayList;
import java.util.List;

public class RestHrActivity extends BaseActivity implements View.OnClickListener {

    private Button btnStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rest_hr);

        initView();
        setupInitActionbar();
    }

    @Override
    protected void initCustomTheme() {
        super.initCustomTheme();
        LogoUtil.applyThemeColorAndThemeTextColor(btnStart);
    }

    /**
     * Replaces the default action bar with a custom view. The left arrow closes the screen, the
     * first right button (edit pen) opens a manual entry list, and the second right button is
     * hidden but keeps its space.
     */
    private void setupInitActionbar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final View customNav = inflater.inflate(R.layout.layout_custom_actionbar, null);
        actionBar.setCustomView(customNav);
        actionBar.setDisplayShowCustomEnabled(true);

        TextView txvTitle = (TextView) customNav.findViewById(R.id.txvTitle);
        ImageButton ibLeft = (ImageButton) customNav.findViewById(R.id.ibLeft);
        ImageButton ibRight1 = (ImageButton) customNav.findViewById(R.id.ibRight1);
        ImageButton ibRight2 = (ImageButton) customNav.findViewById(R.id.ibRight2);

        txvTitle.setText(R.string.str_rest_hr__title);
        ibLeft.setImageResource(R.drawable.selector_btn_left_arrow);
        ibRight1.setVisibility(View.VISIBLE);
        ibRight1.setEnabled(true);
        ibRight2.setVisibility(View.INVISIBLE);

        ibRight1.setImageResource(R.drawable.ic_edit_pen);

        ibLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ibRight1.setOnClickListener(v -> {
            final List<String> items = new ArrayList<>();
            // Builds 81 choices, 40 to 120 inclusive.
            for (int i = 40; i <= 120; i++) {
                items.add(String.valueOf(i));
            }
            // Index 20 is preselected, which is 60. Picking an entry saves the rate locally,
            // uploads the profile and closes the screen.
            new AlertDialog.Builder(mContext).setTitle(R.string.fitness_goals__reset_date)
                    .setSingleChoiceItems(items.toArray(new String[0]), 20, (dialog, which) -> {
                        // items start at 40, so the chosen rate is the index plus 40
                        UserProfile.getUserProfile().setRest_heartrate(which + 40);
                        UserProfile.getUserProfile().save();
                        FlowControl.getInstance().uploadUserProfile();
                        dialog.dismiss();
                        finish();

                    }).show();
        });
    }

    private void initView() {
        btnStart = (Button) findViewById(R.id.btnStart);
        btnStart.setOnClickListener(this);
    }

    /**
     * Reached through the permission dispatcher once Bluetooth permission is held, after which
     * this screen finishes.
     */
    public void startHRCE() {
        startActivity( new Intent(mContext, BLEBeltConnectActivity.class) );
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RestHrActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnStart) {
            btnStartClicked();
        }
    }

    public void btnStartClicked()
    {
        // Without a connected heart-rate monitor, the user is sent to connect one first; with one,
        // the test screen opens directly.
        if ( ! BLEManager.getInstance().isBleHrmConnected() ) {
            RestHrActivityPermissionsDispatcher.startHRCEWithPermissionCheck(this);
        } else {
            Intent intent = new Intent( mContext, RestHrTestingActivity.class);
            startActivity( intent );
            finish();
        }
    }

}
