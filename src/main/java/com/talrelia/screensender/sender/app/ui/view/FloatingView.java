/*
 * Wraps one inflated view as a window of its own, added directly to the WindowManager rather than
 * to an activity layout. showOverlaySystem places it from the FloatingViewConfig and sets shown;
 * hide removes it and clears shown. Thanks to that flag both can be called more than once without
 * adding the view twice or removing a view that is not attached. The click listener and the alpha
 * go to the same view and apply whether it is shown or not.
 */
package com.talrelia.screensender.sender.app.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import app.util.DisplayUtils;

/**
 * A small button that floats over other apps while the screen is cast (RenderApplication shows
 * it). It is a system overlay window, so it needs the "display over other apps" permission.
 */
public class FloatingView {
    public Context context;
    public FloatingViewConfig config;
    public View view;
    public WindowManager windowManager;
    /**
     * True while the view is attached to the window manager.
     */
    public boolean shown;

    public FloatingView(Context context, int layoutRes, FloatingViewConfig config) {
        this.context = context;
        this.config = config;
        // Inflated without a parent, so the root's layout params in the layout are dropped; the
        // window params built in showOverlaySystem take their place.
        view = LayoutInflater.from(context).inflate(layoutRes, null);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Adds the view as an overlay window at the configured edge position, once. Without the
     * overlay permission nothing is shown: the activity opens the system screen that grants it.
     */
    @SuppressWarnings("deprecation")
    public void showOverlaySystem(FragmentActivity activity) {
        if (shown) return;
        // Nothing waits for the grant: once the user allows it and returns, showOverlaySystem must
        // be called again.
        if (!Settings.canDrawOverlays(context)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
            activity.startActivity(intent);
            return;
        }
        // From API level O only TYPE_APPLICATION_OVERLAY may be drawn over other apps; older
        // levels use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE leaves key input and the keyboard with the app beneath; TRANSLUCENT
        // lets the view's transparent parts show through.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        int gravity = config.gravity.value;
        params.gravity = gravity;
        // x and y are distances from the edges the gravity names; a centred axis keeps 0
        boolean right = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
        // Example: RIGHT_CENTER with paddingRight 16 puts the view 16 dp, in pixels, from the
        // right edge, and y stays 0, so it is centred vertically.
        params.x = DisplayUtils.dpToPx(context, right ? config.paddingRight : config.paddingLeft);
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (vertical == Gravity.TOP) {
            params.y = DisplayUtils.dpToPx(context, config.paddingTop);
        } else if (vertical == Gravity.BOTTOM) {
            params.y = DisplayUtils.dpToPx(context, config.paddingBottom);
        }
        windowManager.addView(view, params);
        shown = true;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public void setAlpha(float alpha) {
        view.setAlpha(alpha);
    }

    public void hide() {
        if (shown) {
            // Detaches the window at once, before hide returns, and the flag is cleared with it.
            windowManager.removeViewImmediate(view);
            shown = false;
        }
    }
}
