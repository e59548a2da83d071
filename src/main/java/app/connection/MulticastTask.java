/*
 * A Runnable task that is controlled through start with a Context, isRunning and stop.
 */
package app.connection;

import android.content.Context;

public interface MulticastTask extends Runnable {
    void start(Context context);

    boolean isRunning();

    void stop();
}
