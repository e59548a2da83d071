/*
 * Static wrappers over android.util.Log that format the message only when arguments are given.
 */
package appdevice.adble.utility;

import android.util.Log;

/**
 * Log helper of the BLE layer: the message is a format string filled with the arguments, when
 * there are any.
 */
public class ADLog {
    private ADLog() {
    }

    private static String format(String format, Object... args) {
        // Without arguments the text is logged as is, so a plain message containing a % sign never
        // goes through String.format and cannot throw there.
        return (args == null || args.length == 0) ? format : String.format(format, args);
    }

    public static void v(String tag, String format, Object... args) {
        Log.v(tag, format(format, args));
    }

    public static void d(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public static void i(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }
}
