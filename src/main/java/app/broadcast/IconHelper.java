/*
 * Reads the launcher icon through the package manager and turns any Drawable into a Bitmap,
 * reusing a bitmap drawable's own bitmap and rendering other kinds onto a new canvas.
 */
package app.broadcast;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * The app's launcher icon, as a Drawable and as the Bitmap a notification's large icon needs.
 */
public class IconHelper {

    public static Drawable getAppIcon(Context context) {
        return context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
    }

    /**
     * A BitmapDrawable gives its own bitmap; any other drawable (an adaptive icon, a vector) is
     * drawn at its intrinsic size, at least 1x1 px.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // The bitmap returned here is the drawable's own, so a caller that recycles or edits
            // it changes the icon too.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable without an intrinsic size reports -1, which the floor turns into a 1x1
        // bitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
