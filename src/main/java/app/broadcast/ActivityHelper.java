/*
 * Runs as a cast begins: it shows the floating button when the activity type and the application
 * instance allow it, then sends the app's task to the back.
 */
package app.broadcast;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.talrelia.screensender.aircast.RenderApplication;

/**
 * What the casting screen does around a cast.
 */
public class ActivityHelper {

    /**
     * Called once the capture consent was granted and ScreenService is starting: the floating
     * button (its click broadcasts BroadcastActions.START_APP, which brings the casting screen back) is shown and
     * the app's task goes to the back, leaving the screen to what the user wants to cast.
     * ScreenService hides the button when the cast ends.
     */
    public static void onCastStarted(Activity activity) {
        if (activity == null) return;
        // The button needs a FragmentActivity and the application instance; without either, the
        // task still moves back, just with no button.
        if (activity instanceof FragmentActivity && RenderApplication.getInstance() != null) {
            RenderApplication.getInstance().showFloatingView((FragmentActivity) activity);
        }
        activity.moveTaskToBack(true);
    }
}
