/*
 * Wraps one partial wake lock made in the constructor; setEnabled turns it on and off, and either
 * call does nothing when the lock is already in that state.
 */
package broadcast;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the CPU awake while ScreenService casts, so the encoder and the sockets keep running when
 * the screen turns off.
 */
public class WakeHelper {
    public static final String TAG = "screensender:cast";

    public PowerManager.WakeLock wakeLock;

    public WakeHelper(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        // one release drops it however often it was enabled
        wakeLock.setReferenceCounted(false);
    }

    public void setEnabled(boolean enabled) {
        if (enabled) {
            // acquire has no timeout, so the lock is held until setEnabled(false).
            if (!wakeLock.isHeld()) wakeLock.acquire();
        } else if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
