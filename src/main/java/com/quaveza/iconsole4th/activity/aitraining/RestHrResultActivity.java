/*
 * Shows the lowest heart rate passed in the LowestHr extra and stores it in the user profile as
 * the resting heart rate. It uploads the profile when the user taps OK, then closes.
 */
package com.quaveza.iconsole4th.activity.aitraining;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BaseActivity;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.util.LogoUtil;

public class RestHrResultActivity extends BaseActivity {

    private RelativeLayout rlLearnMore;
    private TextView txvLearnMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rest_hr_result);

        rlLearnMore = (RelativeLayout) findViewById(R.id.rlLearnMore);
        txvLearnMore = (TextView) findViewById(R.id.txvLearnMore);

        TextView txvScoreInText = (TextView) findViewById(R.id.txvScoreInText);
        Button btnOk = (Button) findViewById(R.id.btnOK);

        // A missing LowestHr gives -1. The label is set and the profile updated only for
        // positive values.
        int type = getIntent().getIntExtra("LowestHr", -1);
        if (type > 0) {
            txvScoreInText.setText(""+type);
            UserProfile.getUserProfile().setRest_heartrate(type);
            UserProfile.getUserProfile().save();
        }

        // The profile is saved locally when the screen opens, but uploaded only when OK is
        // pressed, so leaving by back skips the upload.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FlowControl.getInstance().uploadUserProfile();
                finish();
            }
        });
    }

    @Override
    protected void initCustomTheme() {
        super.initCustomTheme();
        LogoUtil.applyThemeColor(rlLearnMore);
        LogoUtil.applyThemeTextColor(txvLearnMore);
    }


}
