/*
 * Runs the sink search as a started service driven only by intents. sendCommand puts a command
 * number in the "cmd" extra. onStartCommand maps that number to startSearch, to stopSearch
 * followed by startSearch, or to stopSelf. codeReceiver and receiverThread hold the running
 * search: startSearch sets both and stopSearch clears them. onDestroy stops the search, so
 * stopping the service also ends it.
 */
package com.talrelia.screensender.aircast.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import app.connection.CodeReceiver;

/**
 * Background service that finds the receivers (sinks) of the local network: it runs CodeReceiver,
 * which reads their multicast announcements into SinkManager. Commands come through sendCommand,
 * numbered like ScreenService's: CMD_START starts the search (again, if it ended), CMD_RESTART
 * starts it anew, CMD_STOP ends it and the service.
 */
public class BootService extends Service {
    public static final String TAG = "BootService";
    public static final int CMD_NONE = 0;
    public static final int CMD_RESTART = 1;
    public static final int CMD_STOP = 2;
    public static final int CMD_START = 3;

    public CodeReceiver codeReceiver;
    public Thread receiverThread;

    /**
     * Also starts the service if it is not running, because commands arrive only through
     * onStartCommand.
     */
    public static void sendCommand(Context context, int cmd) {
        Intent intent = new Intent(context, BootService.class);
        intent.putExtra("cmd", cmd);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra reads as CMD_NONE, which does nothing.
        int cmd = intent == null ? CMD_NONE : intent.getIntExtra("cmd", CMD_NONE);
        Log.d(TAG, "onStartCommand() cmd = [" + cmd + "]");
        switch (cmd) {
            case CMD_START:
                startSearch();
                break;
            case CMD_RESTART:
                stopSearch();
                startSearch();
                break;
            case CMD_STOP:
                // onDestroy then stops the search, so CMD_STOP needs no stopSearch call of its
                // own.
                stopSelf();
                break;
            default:
                break;
        }
        // The system does not restart the service after its process is killed; a new command is
        // needed.
        return START_NOT_STICKY;
    }

    /**
     * A search still running is kept, with its own address read again (the network may have
     * changed); only one receiver thread runs at a time.
     */
    public final void startSearch() {
        if (receiverThread != null && receiverThread.isAlive()) {
            codeReceiver.refreshLocalAddress();
            return;
        }
        codeReceiver = CodeReceiver.getInstance();
        // start(this) is called before the thread is created and started to run the receiver.
        codeReceiver.start(this);
        receiverThread = new Thread(codeReceiver, "CodeReceiver");
        receiverThread.start();
    }

    /**
     * Stops the receiver and drops the thread without waiting for it to end; a search started
     * right after this runs on a new thread.
     */
    public final void stopSearch() {
        if (codeReceiver != null) {
            codeReceiver.stop();
            codeReceiver = null;
        }
        receiverThread = null;
    }

    @Override
    public void onDestroy() {
        stopSearch();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
