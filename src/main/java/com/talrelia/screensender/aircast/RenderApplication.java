/*
 * Holds process-wide casting state in static fields, plus a floating overlay. init must run first:
 * it stores the context, creates the instance that getInstance returns and the shared device-info
 * pair, and passes the context to SinkManager and Setting. run posts work to mainHandler.
 * showFloatingView replaces any earlier overlay with a new one whose click broadcasts START_APP.
 */
package com.talrelia.screensender.aircast;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.talrelia.screensender.R;
import com.talrelia.screensender.aircast.settings.Setting;
import com.talrelia.screensender.sender.app.ui.view.FloatingView;
import com.talrelia.screensender.sender.app.ui.view.FloatingViewConfig;

import app.sink.SinkManager;

import app.broadcast.BroadcastActions;
import app.broadcast.ValuePair;

public class RenderApplication {
    public static Context appContext;
    public static RenderApplication instance;
    /**
     * The no-argument Handler binds to the Looper of whichever thread first initializes this
     * class, so that thread must already have a Looper.
     */
    public static Handler mainHandler = new Handler() {
    };
    public static Class<?> clsMain;
    public static ValuePair devInfo;
    public FloatingView view;
    public FloatingViewConfig.GRAVITY gravity = FloatingViewConfig.GRAVITY.RIGHT_CENTER;

    public static Context getAppContext() {
        return appContext;
    }

    public static Class<?> getClsMain() {
        return clsMain;
    }

    public static synchronized RenderApplication getInstance() {
        // Returns null until init has run.
        return instance;
    }

    public static void init(Context ctx) {
        appContext = ctx;
        instance = new RenderApplication();
        devInfo = new ValuePair();
        SinkManager.Holder.INSTANCE.setContext(ctx);
        Setting.get().init(ctx);
    }

    public static void run(final Runnable action) {
        mainHandler.post(action);
    }

    public static void run(final Runnable action, long delay) {
        mainHandler.postDelayed(action, delay);
    }

    public static void setClsMain(Class<?> cls) {
        clsMain = cls;
    }

    //像素点不透明度为0，达到隐藏的效果
    public void alphaFloatingView(){
        if (view != null){
            view.setAlpha(0.0F);
        }
    }

    public ValuePair getDevInfo() {
        return devInfo;
    }

    public void hideFloatingView() {
        if (view != null) {
            view.hide();
        }
    }

    /**
     * Hiding the current view first keeps at most one overlay. The view is built with the
     * application context, and the activity is used only to show it. Padding is 10 on each side,
     * and gravity comes from the gravity field, which is right-center unless changed.
     */
    public void showFloatingView(FragmentActivity context) {
        final Context ctx = context.getApplicationContext();
        Log.d("app", "showFloatingView() called ");
        hideFloatingView();
        final FloatingViewConfig config = new FloatingViewConfig.Builder()
                .setPaddingLeft(10)
                .setPaddingTop(10)
                .setPaddingRight(10)
                .setPaddingBottom(10)
                .setGravity(gravity).build();

        view = new FloatingView(ctx, R.layout.bq_ss_view_floating, config);
        view.showOverlaySystem(context);
        view.setOnClickListener(v -> {
            Log.d("app", "floatingView click ");
            BroadcastActions.sendAction(ctx, BroadcastActions.START_APP);
        });
    }

}
