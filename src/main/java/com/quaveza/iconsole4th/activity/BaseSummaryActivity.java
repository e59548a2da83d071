/*
 * Keeps all of BaseActivity's setup and only lifts the keep-screen-on flag once super.onCreate has
 * run. Every summary screen gets this by calling super.onCreate; one that skips the call keeps the
 * screen on.
 */
package com.quaveza.iconsole4th.activity;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * Base of the screens shown at the end of a workout (WorkoutSummary, WorkoutPowerSummary,
 * AIVo2MaxSummary, StreamSummary). The summaries use BaseActivity's members: mContext, the
 * branding colours, toast and the text dialog.
 */
public class BaseSummaryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The workout screens keep the screen on; the summary lets it turn off again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
