/*
 * Runs a one-minute resting heart-rate test. A CountDownTimer ticks once per second, showing the
 * seconds left and sampling the heart rate from FlowControl to keep the lowest positive value. A
 * TextWatcher on the countdown text turns each change into a slide animation between two overlay
 * views, which show the old number and the next one. The test ends when the timer finishes or when
 * Stop is pressed, and both paths go through finishTest. finishTest cancels the timer and opens
 * the result activity with the lowest reading under "LowestHr".
 */
package com.quaveza.iconsole4th.activity.aitraining;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BaseActivity;

/**
 * Counts down one minute while reading the BLE heart rate.
 * Stopped by [Stop] or when the countdown ends.
 * Goes to the Rest HR result page when stopping.
 */
public class RestHrTestingActivity extends BaseActivity {

    private Button btnStop;
    private TextView txvCountdonwBelow;
    private TextView txvCountdonwTop;
    private TextView txvCountdonw;
    private RelativeLayout rlCountdownLayout;

    /**
     * Created in onCreate and cancelled in both finishTest and onDestroy, so no tick or onFinish
     * runs after the test has left this page.
     */
    CountDownTimer mCountDownTimer = null;
    /**
     * Stays -1 when no positive reading arrives during the countdown. Otherwise it holds the lowest
     * positive BLE reading.
     */
    int mLowestHr = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rest_hr_testing);

        txvCountdonwBelow = (TextView) findViewById(R.id.txvCountdonwBelow);
        txvCountdonwTop = (TextView) findViewById(R.id.txvCountdonwTop);
        txvCountdonw = (TextView) findViewById(R.id.txvCountdonw);
        rlCountdownLayout = (RelativeLayout) findViewById(R.id.rlCountdownLayout);
        btnStop = findViewById(R.id.btnStop);

        setupInitActionbar();

        // 60000 ms in total with a 1000 ms interval gives one onTick per second until onFinish.
        mCountDownTimer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59999 ms shows as 59.
                txvCountdonw.setText(String.valueOf(millisUntilFinished / 1000));
                int bleHeartRate = FlowControl.getInstance().getBleHeartRate();
                // Zero or negative readings are skipped, and the -1 start lets the first positive
                // reading win; readings 72, 0, 68, 70 leave 68.
                if (bleHeartRate > 0 && (mLowestHr < 0 || bleHeartRate < mLowestHr)) {
                    mLowestHr = bleHeartRate;
                }
            }

            public void onFinish() {
                finishTest();
            }


        };
        mCountDownTimer.start();

        // The listener is added after start(); start() only queues the first tick, so every tick
        // animates, the first one from the layout's "60".
        txvCountdonw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // The argument holds the text before the change, so the old number goes to the top
                // view. That text must parse as an integer, because parseInt throws on anything
                // else.
                int top = Integer.parseInt(s.toString());
                // When the old number is 0 the next one shown wraps to 59; from 45 it is 44.
                int below = top > 0 ? top - 1 : 59;
                txvCountdonwTop.setText(String.valueOf(top));
                txvCountdonwBelow.setText(String.valueOf(below));

                // The top number slides out while the next one slides in, and both animations are
                // loaded again on every change.
                Animation animTop = AnimationUtils.loadAnimation(mContext, R.anim.anim_countdown_text_push_out);
                Animation animBelow = AnimationUtils.loadAnimation(mContext, R.anim.anim_countdown_text_push_in);
                txvCountdonwTop.startAnimation(animTop);
                txvCountdonwBelow.startAnimation(animBelow);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishTest();
            }
        });
    }

    private void setupInitActionbar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        View actionbarView = LayoutInflater.from(mContext).inflate(R.layout.layout_custom_actionbar, null);
        actionBar.setCustomView(actionbarView);
        actionBar.setDisplayShowCustomEnabled(true);

        TextView txvTitle = (TextView) actionbarView.findViewById(R.id.txvTitle);
        ImageButton ibLeft = (ImageButton) actionbarView.findViewById(R.id.ibLeft);
        ImageButton ibRight1 = (ImageButton) actionbarView.findViewById(R.id.ibRight1);
        ImageButton ibRight2 = (ImageButton) actionbarView.findViewById(R.id.ibRight2);

        txvTitle.setText(R.string.str_rest_hr__title);
        ibLeft.setImageResource(R.drawable.selector_btn_left_arrow);
        ibLeft.setVisibility(View.INVISIBLE);
        ibRight1.setVisibility(View.INVISIBLE);
        ibRight2.setVisibility(View.INVISIBLE);

        ibLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, AITrainingTargetActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }


    private void finishTest() {

        // Cancelling first keeps onFinish from calling this method a second time after Stop, and
        // it ends the heart-rate sampling.
        mCountDownTimer.cancel();

        Intent intent = new Intent(mContext, RestHrResultActivity.class);
        // The value is taken as it stands now, so a Stop after a few seconds passes only the
        // readings sampled so far.
        intent.putExtra("LowestHr", mLowestHr);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The null check covers an onDestroy reached before onCreate built the timer.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }
}
