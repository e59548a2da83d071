/*
 * Lets the user choose one of four AI training goals and stores the choice. The four option
 * layouts share one listener, which keeps a single selection and shows the matching cover image.
 * Done is enabled only after a choice. It maps the selected layout to a key, saves it with
 * setAITrainingTarget and moves on to time setup or today's plan. The static setter and getter
 * keep that key in the app's shared preferences, where AITodaysActivity also reads it.
 */
package com.quaveza.iconsole4th.activity.aitraining;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.quaveza.iconsole4th.App;
import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BaseActivity;
import com.quaveza.iconsole4th.db.RDBAITimeSetup;
import com.quaveza.iconsole4th.util.LogoUtil;

public class AITrainingTargetActivity extends BaseActivity {
    private RelativeLayout layoutBaiYourLife;
    private ImageView ivCover4;
    private RelativeLayout layoutGetFit;
    private ImageView ivCover3;
    private RelativeLayout layoutExplosivenese;
    private ImageView ivCover2;
    private RelativeLayout layoutMarathon;
    private ImageView ivCover1;
    private Button btnDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aitraining_target);

        layoutBaiYourLife = (RelativeLayout) findViewById(R.id.layoutBaiYourLife);
        ivCover4 = (android.widget.ImageView) findViewById(R.id.ivCover4);
        layoutGetFit = (RelativeLayout) findViewById(R.id.layoutGetFit);
        ivCover3 = (android.widget.ImageView) findViewById(R.id.ivCover3);
        layoutExplosivenese = (RelativeLayout) findViewById(R.id.layoutExplosivenese);
        ivCover2 = (android.widget.ImageView) findViewById(R.id.ivCover2);
        layoutMarathon = (RelativeLayout) findViewById(R.id.layoutMarathon);
        ivCover1 = (android.widget.ImageView) findViewById(R.id.ivCover1);
        btnDone = (Button) findViewById(R.id.btnDone);

        setupInitActionbar();

        layoutBaiYourLife.setOnClickListener(mOnClickListener);
        layoutGetFit.setOnClickListener(mOnClickListener);
        layoutExplosivenese.setOnClickListener(mOnClickListener);
        layoutMarathon.setOnClickListener(mOnClickListener);
        // Stays disabled until the listener records a choice.
        btnDone.setEnabled(false);
    }

    /**
     * Clears every option and cover, then selects the tapped layout. Covers pair in reverse order:
     * layoutBaiYourLife shows ivCover4 and layoutMarathon shows ivCover1.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            layoutBaiYourLife.setSelected(false);
            layoutGetFit.setSelected(false);
            layoutExplosivenese.setSelected(false);
            layoutMarathon.setSelected(false);

            ivCover1.setVisibility(View.INVISIBLE);
            ivCover2.setVisibility(View.INVISIBLE);
            ivCover3.setVisibility(View.INVISIBLE);
            ivCover4.setVisibility(View.INVISIBLE);

            v.setSelected(true);
            if (v == layoutBaiYourLife) {
                ivCover4.setVisibility(View.VISIBLE);
            } else if (v == layoutGetFit) {
                ivCover3.setVisibility(View.VISIBLE);
            } else if (v == layoutExplosivenese) {
                ivCover2.setVisibility(View.VISIBLE);
            } else if (v == layoutMarathon) {
                ivCover1.setVisibility(View.VISIBLE);
            }

            btnDone.setEnabled(true);
        }
    };

    /**
     * Replaces the action bar with a custom title bar. Only the left arrow is active, and it goes
     * to AIEquipmentsActivity and finishes this screen instead of doing a plain back.
     */
    private void setupInitActionbar() {
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayShowTitleEnabled(false);

        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_custom_actionbar, null);
        ab.setCustomView(view);
        ab.setDisplayShowCustomEnabled(true);

        TextView txvTitle = view.findViewById(R.id.txvTitle);
        ImageButton ibLeft = view.findViewById(R.id.ibLeft);
        ImageButton ibRight1 = view.findViewById(R.id.ibRight1);
        ImageButton ibRight2 = view.findViewById(R.id.ibRight2);
        txvTitle.setText(R.string.str_aitrainingtarget__title_target);
        ibLeft.setImageResource(R.drawable.selector_btn_left_arrow);
        ibRight1.setVisibility(View.INVISIBLE);
        ibRight2.setVisibility(View.INVISIBLE);

        ibLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, AIEquipmentsActivity.class);
                startActivity(i);
                finish();
            }
        });
    }

    @Override
    protected void initCustomTheme() {
        super.initCustomTheme();

        LogoUtil.applyThemeColorAndThemeTextColor(btnDone);
    }

    public void btnDoneClicked(View view) {
        // Falls back to "health" when nothing is selected. The keys match those AITodaysActivity
        // turns into labels.
        String target = "health";
        if (layoutBaiYourLife.isSelected()) {
            target = "health";
        } else if (layoutGetFit.isSelected()) {
            target = "weightloss";
        } else if (layoutExplosivenese.isSelected()) {
            target = "speed";
        } else if (layoutMarathon.isSelected()) {
            target = "endurance";
        }
        setAITrainingTarget(target);

        Intent i;
        // With no saved time setup rows the flow continues to time setup; otherwise it goes to
        // today's plan.
        if (RDBAITimeSetup.getAll().size() == 0) {
            i = new Intent(mContext, AITimeSetupActivity.class);
        } else {
            i = new Intent(mContext, AITodaysActivity.class);
        }
        // The next screen is started first, then the settings are saved through FlowControl, and
        // then this screen finishes.
        startActivity(i);

        //cache the latest ai training setting
        FlowControl.getInstance().saveUserSettings();

        finish();
    }

    /**
     * Uses the preferences file named by the app_name string in mode 0. commit writes
     * synchronously, so a following read sees the value.
     */
    public static void setAITrainingTarget(String target) {
        // set ai training target
        App.getAppContext()
                .getSharedPreferences(App.getAppContext().getString(R.string.app_name), 0)
                .edit()
                .putString("AI_TRAINING_TARGET", target)
                .commit();
    }

    /**
     * Returns null when no target has been saved yet.
     */
    public static String getAITrainingTarget() {
        // get ai training target
        return App.getAppContext()
                .getSharedPreferences(App.getAppContext().getString(R.string.app_name), 0)
                .getString("AI_TRAINING_TARGET", null);
    }
}
