/*
 * Callback that NotificationHelper runs with a Context and an Intent when a notification is
 * clicked.
 */
package notification;

import android.content.Context;
import android.content.Intent;

public interface ClickAction {

    void onClick(Context context, Intent intent);
}
