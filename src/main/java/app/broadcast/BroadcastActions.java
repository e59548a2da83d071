/*
 * Defines action names and extra keys for in-process broadcasts, and wraps LocalBroadcastManager
 * so senders and receivers use the same per-process instance. Senders build an Intent carrying the
 * action and, optionally, one string extra under PARAM. Receivers register an IntentFilter of
 * these action strings and later unregister the same receiver object.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talrelia.screensender.aircast.RenderApplication;

/**
 * Helpers for in-process broadcasts through LocalBroadcastManager; receivers must be registered
 * with registerLocalReceiver, since a receiver registered on the Context never sees these.
 */
public class BroadcastActions {

    /**
     * IntentFilter matches action strings exactly, so a sender and its receiver must use the same
     * constant; changing a value silently disconnects them.
     */
    public static final String REG_AIRPLAY = "reg.airplay";
    public static final String UNREG_AIRPLAY = "unreg.airplay";

    public static final String RTC_SINK_ONLINE = "rtc.sink_online";
    public static final String RTC_SINK_OFFLINE = "rtc.sink_offline";

    public static final String CAST_CODE_CHANGED = "cast.code.changed";

    /**
     * Extra keys. Only PARAM is written here, and receivers read it back with
     * getStringExtra(PARAM).
     */
    public static final String SINK = "sink";
    public static final String PARAM = "param";


    public static final String TAG = "Action";

    /**
     * Delivery is asynchronous: LocalBroadcastManager queues the intent and runs matching
     * receivers on the main thread, so this returns before any onReceive. A null param still
     * stores the PARAM key, which reads back as null.
     */
    public static void sendActionWithParam(Context context, String action, String param) {
        Log.v(TAG, "action = [" + action + "] param " + param);
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(PARAM, param);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Carries no extras, so receivers that read PARAM get null.
     */
    public static void sendAction(Context context, String action) {
        Log.v(TAG, "action = [" + action + "]");
        Intent intent = new Intent();
        intent.setAction(action);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Takes the Context from RenderApplication, so code with no Context at hand can still send.
     */
    public static void sendAppActionWithParam(String action, String param) {
        sendActionWithParam(RenderApplication.getAppContext(), action, param);
    }

    /**
     * Pair every call with unregisterLocalReceiver on the same receiver; LocalBroadcastManager keeps a
     * reference until then.
     */
    public static void registerLocalReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    /**
     * Removes the receiver from every filter it was registered with. LocalBroadcastManager ignores
     * a receiver that was never registered.
     */
    public static void unregisterLocalReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /**
     * Further action names, used the same way; whether one carries PARAM depends on which send
     * method its sender calls.
     */
    public static final String HIDE_FLOAT_VIEW_DELAY = "hide.float.view.delay";
    public static final String WIFI_CONN_OK = "wifi.conn.ok";
    public static final String WIFI_LOST = "wifi.lost";
    public static final String START_APP = "start.app";
    public static final String SHOW_NEWBIE_GUIDE = "show.newbie.guide";

    public static final String GO_SEARCH_TAB = "go.search.tab";
    public static final String GO_SCAN_TAB = "go.scan.tab";
    public static final String GO_CODE_TAB = "go.code.tab";

    public static final String SIGNALING_DISCONNECT = "signaling.disconnect";
    public static final String COMMAND_PORT_CONN_FAIL = "command.port.conn.fail";

    public static final String START_MIC_CAPTURE = "start.mic.capture";
    public static final String STOP_MIC_CAPTURE = "stop.mic.capture";

    public static final String UPDATE_SINK = "update.sink";

    public static final String REMOVE_SINK = "remove.sink";

    public static final String RTC_REQUEST = "rtc.request";
    public static final String RTC_CAST_START = "rtc.cast_start";
    public static final String RTC_CAST_REFUSED = "rtc.cast_refused";
    public static final String RTC_CAST_CANCELED = "rtc.cast_canceled";
    public static final String RTC_CAST_PEER_CLOSED = "rtc.cast_peer_closed";
    public static final String RTC_FILE_CAST_START = "rtc.file.cast_start";

    /**
     * These differ from RTC_CAST_START only by suffix and case, and action matching is
     * case-sensitive, so they are distinct actions.
     */
    public static final String RTC_CAST_STARTED = "rtc.cast.STARTED";
    public static final String RTC_CAST_STOPPED = "rtc.cast.STOPPED";


    public static final String LOCAL_CAST_STARTED = "local.cast.started";

    public static final String LOCAL_CAST_STOPPED = "local.cast.stopped";

    public static final String REG_SINK_SERVICE = "reg.sink.service";
}
