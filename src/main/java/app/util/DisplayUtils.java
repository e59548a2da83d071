/*
 * Converts between dp and px using the display density from a Context's resources, and reads the
 * screen height and width in pixels from the default display. If the density lookup throws, each
 * conversion returns its input truncated to int. If no WindowManager is available, the screen-size
 * methods return the zero fields of a fresh DisplayMetrics.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 获取手机屏幕相关信息
 */
public class DisplayUtils {

    /**
     * dp转px
     *
     * @param context 上下文
     * @param dpVal   需要转的值
     * @return 转好的值
     */
    public static int dpToPx(Context context, float dpVal) {
        float density;
        try {
            density = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            // Any failure while reading the density, such as a null context, returns the value
            // unconverted and truncated toward zero.
            return (int) dpVal;
        }
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5, which truncates to 28.
        return (int) (dpVal * density + 0.5f);
    }

    /**
     * px转dp
     *
     * @param context 上下文
     * @param pxVal   需要转的值
     * @return 转好的值
     */
    public static int pxToDp(Context context, float pxVal) {
        float density;
        try {
            density = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return (int) pxVal;
        }
        // Same rounding in the other direction: 100px at density 3 gives 33.33 + 0.5, which
        // truncates to 33.
        return (int) (pxVal / density + 0.5f);
    }

    /**
     * 获取屏幕高度
     *
     * @param context 上下文
     * @return 屏幕高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // When the service is null, dm is never filled, so the result is the int default 0.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm.heightPixels;
    }

    /**
     * 获取屏幕宽度
     *
     * @param context 上下文
     * @return 屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm.widthPixels;
    }
}
