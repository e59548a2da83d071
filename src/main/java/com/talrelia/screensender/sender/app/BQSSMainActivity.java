/*
 * Entry screen of the sender. onCreate stores the app id from its intent in the static appId,
 * registers this class as the screen the casting notification opens, and adds CastFragment once.
 * It then listens for START_APP on the local broadcast channel until onDestroy unregisters the
 * receiver. The static appId outlives the activity and can be read without the intent.
 */
package com.talrelia.screensender.sender.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talrelia.screensender.aircast.RenderApplication;
import com.talrelia.screensender.sender.app.ui.fragment.CastFragment;

import app.broadcast.BroadcastActions;

/**
 * The screen-sender's main screen. It hosts CastFragment, whose pager holds the search, scan and
 * code fragments. SettingsFragment's screen-mirroring row starts it with the app id in "APPID".
 */
public class BQSSMainActivity extends AppCompatActivity {
    public static final String EXTRA_APP_ID = "APPID";

    /**
     * The app id of the last start, which the fragments pass to SafetyConfirmation.check.
     */
    public static String appId;

    /**
     * The floating button's click (BroadcastActions.START_APP) brings this screen back to the front.
     */
    public final BroadcastReceiver startAppReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent front = new Intent(BQSSMainActivity.this, BQSSMainActivity.class);
            // REORDER_TO_FRONT raises an instance of this screen that is already running, rather
            // than stacking a new one.
            front.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(front);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = getIntent().getStringExtra(EXTRA_APP_ID);
        if (id != null) {
            // A start without the extra keeps the id of the previous start.
            appId = id;
        }
        // the casting notification opens this screen
        RenderApplication.setClsMain(BQSSMainActivity.class);
        // After a recreation the fragment manager restores CastFragment on its own; adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new CastFragment())
                    .commit();
        }
        // Registered in onCreate and removed in onDestroy, so the receiver keeps listening while
        // the activity is in the background.
        BroadcastActions.registerLocalReceiver(this, startAppReceiver, new IntentFilter(BroadcastActions.START_APP));
    }

    @Override
    protected void onDestroy() {
        BroadcastActions.unregisterLocalReceiver(this, startAppReceiver);
        super.onDestroy();
    }
}
