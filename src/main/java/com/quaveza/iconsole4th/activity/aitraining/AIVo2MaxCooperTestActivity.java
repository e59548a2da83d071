/*
 * Sets up a VO2 max Cooper test. The user picks fixed minutes or fixed miles with two toggle
 * buttons. Go opens AIConnectDeviceActivity, naming AIVo2MaxTestingActivity as the next screen and
 * passing the mode and a Vo2Max flag, then finishes this screen. The mode uses the same 0/1
 * meaning as AIVo2MaxSummaryActivity's mMode.
 */
package com.quaveza.iconsole4th.activity.aitraining;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BaseActivity;
import com.quaveza.iconsole4th.util.LogoUtil;

public class AIVo2MaxCooperTestActivity extends BaseActivity {
    private Button btnGo;
    private LinearLayout layout1;
    private Button btnMiles;
    private Button btnMins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aivo2_max_cooper_test);

        btnGo = (Button) findViewById(R.id.btnGo);
        layout1 = (LinearLayout) findViewById(R.id.layout1);
        btnMiles = (Button) findViewById(R.id.btnMiles);
        btnMins = (Button) findViewById(R.id.btnMins);

        btnMiles.setOnClickListener(mOnClickListener);
        btnMins.setOnClickListener(mOnClickListener);

        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, AIConnectDeviceActivity.class);
                i.putExtra("EXTRA_NEXT_ACTIVITY", AIVo2MaxTestingActivity.class.getName());
                //mode 0: fixed minutes, 1: fixed miles
                i.putExtra("Mode", (btnMins.isSelected()) ? 0 : 1);
                i.putExtra("Vo2Max", 1);
                startActivity(i);
                finish();
            }
        });

        btnMins.setSelected(true);//default by minute
    }

    /**
     * Keeps exactly one of the two buttons selected, so Mode is 0 precisely when Mins is selected.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            btnMiles.setSelected(false);
            btnMins.setSelected(false);
            v.setSelected(true);
        }
    };

    @Override
    protected void initCustomTheme() {
        super.initCustomTheme();

        LogoUtil.applyThemeColorAndThemeTextColor(btnGo);
    }
}
