/*
 * Hides the soft keyboard through InputMethodManager using the window's decor view token;
 * hideKeyboard first clears the focus and then calls hideSoftInput.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers for the casting screens.
 */
public class WindowHelper {

    /**
     * Hides the soft keyboard of the activity's window, whichever view has the focus. A null
     * activity (a fragment already detached) does nothing.
     */
    public static void hideSoftInput(Activity activity) {
        if (activity == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The decor view's token belongs to the whole window, so the call works without
            // knowing which view opened the keyboard.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Like hideSoftInput, and the focused view (e.g. the code box once the code is submitted) also
     * loses the focus, so the keyboard does not come back on its own.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        // With no focused view, only the hide step runs.
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            focused.clearFocus();
        }
        hideSoftInput(activity);
    }
}
