/*
 * Shows the result of a VO2 max Cooper test, using the activity record held by FlowControl. The
 * Mode extra selects both the pass rule and the formula. The score is computed, saved to the user
 * profile and uploaded directly in onCreate. An unfinished test hides the score and shows a
 * warning.
 */
package com.quaveza.iconsole4th.activity.aitraining;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BaseSummaryActivity;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.util.LogoUtil;
import com.quaveza.iconsole4th.util.UnitUtil;

public class AIVo2MaxSummaryActivity extends BaseSummaryActivity {
    private RelativeLayout rlLearnMore;
    private TextView txvLearnMore;
    private Button btnOK;
    private RelativeLayout rlScore;
    private TextView txvVo2MaxScore;
    private TextView txvScoreInText;
    private LinearLayout rlWarning;

    private int mMode = 0;//0 is fix-time, 1 is fix-miles
    boolean bFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aivo2_max_summary);

        rlLearnMore = (RelativeLayout) findViewById(R.id.rlLearnMore);
        txvLearnMore = (TextView) findViewById(R.id.txvLearnMore);
        btnOK = (Button) findViewById(R.id.btnOK);
        rlScore = (RelativeLayout) findViewById(R.id.rlScore);
        txvVo2MaxScore = (TextView) findViewById(R.id.txvVo2MaxScore);
        txvScoreInText = (TextView) findViewById(R.id.txvScoreInText);
        rlWarning = (LinearLayout) findViewById(R.id.rlWarning);

        mMode = getIntent().getIntExtra("Mode", 0);
        // Fixed-time mode passes at a duration of 12 * 60 = 720 or more; fixed-miles mode passes
        // at a total distance of 2.4 or more.
        if (mMode == 0 && FlowControl.getInstance().getActivityRecord().getDuration() >= (12 * 60)) {
            bFinished = true;
        } else if (mMode == 1 && FlowControl.getInstance().getActivityRecord().getTotalDistance() >= 2.4) {
            bFinished = true;
        }
        // The learn-more row is usable only after a finished test.
        rlLearnMore.setEnabled(bFinished);
        if (!bFinished) {
            rlWarning.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE, so the hidden score keeps its space in the layout.
            rlScore.setVisibility(View.INVISIBLE);
        }

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // an unfinished test does not keep its score
                if (!bFinished) {
                    UserProfile.getUserProfile().setVo2max_cooper(0);
                    UserProfile.getUserProfile().save();
                    FlowControl.getInstance().uploadUserProfile();
                }
                finish();
            }
        });

        float vo2max = 0;
        if (mMode == 0) {
            // Fixed-time score is distance * 22.35 - 11.29; for a distance of 2.4 that is 53.64 -
            // 11.29 = 42.35.
            vo2max = (float) (FlowControl.getInstance().getActivityRecord().getTotalDistance() * 22.35) - 11.29f;
        } else if (mMode == 1) {
            // Fixed-distance score is 483 divided by duration in minutes, plus 3.5; for a duration
            // of 600 that is 483 / 10 + 3.5 = 51.8.
            vo2max = (483 / ((float) FlowControl.getInstance().getActivityRecord().getDuration() / 60)) + 3.5f;
        }
        // Stored and uploaded; an unfinished test stores 0 instead of its score.
        UserProfile.getUserProfile().setVo2max_cooper(bFinished ? vo2max : 0);
        UserProfile.getUserProfile().save();
        FlowControl.getInstance().uploadUserProfile();

        // The computed value is shown with one decimal even when the test is unfinished, but the
        // score row is then invisible.
        txvVo2MaxScore.setText(UnitUtil.floatString1f(vo2max));
    }

    @Override
    protected void initCustomTheme() {
        super.initCustomTheme();

        LogoUtil.applyThemeColor(rlLearnMore);
        LogoUtil.applyThemeTextColor(txvLearnMore);
    }
}
