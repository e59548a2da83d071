/*
 * Receiver-side TCP server on port 45975 that keeps at most one active CommandProcessor. start
 * binds the socket, and run then loops on accept. A new connection replaces the current processor
 * only if there is none or it has finished; otherwise the newcomer gets a busy reply. acceptClient
 * and refuse write to the current processor. Processors record per-host source types here, and
 * acceptClient records accepted hosts. stop closes the socket, which ends the blocked accept, and
 * clears the singleton.
 */
package app.connection;

import android.content.Context;
import android.util.Log;

import app.sink.CommandType;

import com.talrelia.screensender.aircast.settings.Setting;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommandServer implements MulticastTask {

  public static final String TAG = "CommandServer";

  public volatile static CommandServer instance;
  public static final Object LOCK = new Object();
  public CommandServerListener listener;
  public ServerSocket serverSocket;
  /**
   * Keyed by the peer IP without its leading slash, as produced by CommandProcessor.
   */
  public Map<String, Integer> sourceTypes = new HashMap<>();
  /**
   * add doesn't check for an existing entry, so a host accepted twice appears twice.
   */
  public ArrayList<String> acceptedHosts = new ArrayList<>();
  public volatile boolean running;
  public CommandProcessor client;

  public CommandServer() {

  }

  public static CommandServer getInstance() {
    CommandServer s = instance;
    if (s == null) {
      synchronized (LOCK) {
        s = instance;
        if (s == null) {
          s = new CommandServer();
          instance = s;
        }
      }
    }
    return s;
  }

  @Override public void start(Context context) {
    try {
      serverSocket = new ServerSocket();
      serverSocket.setReuseAddress(true);
      // Reuse-address is set before bind so that a restarted server can bind the port while old
      // connections on it are still closing.
      serverSocket.bind(new InetSocketAddress(45975));
      Log.d(TAG, "S: cmd wait at 45975");
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public void closeClient() {
    Log.d(TAG, "closeClient() called");
    if (client != null) client.close();
  }

  public void refuse() {
    // The refuse line is queued on the processor's executor, which stop doesn't shut down, so it
    // is still sent after stop clears the running flag.
    sendToClient(CommandType.refuse.name());
    stopClient();
  }

  public final void stopClient() {
    Log.d(TAG, "stopClient() called");
    if (client != null) client.stop();
  }

  public void onCommand(CommandType command) {
  }

  @Override public void run() {
    running = true;
    // Starting at 0 makes the first accept always take the stale branch, which is harmless while
    // client is null.
    long lastAccept = 0;
    try {
      while (running) {
        Socket connection = serverSocket.accept();
        Log.d(TAG, "S: cmd accept...");
        long now = System.currentTimeMillis();

        // Example: a processor started at 0 s; a connection at 5 s gets busy; one at 14 s stops
        // the old processor, so the check below sees it is not running and replaces it.
        if (now - lastAccept > 13000) {
          stopClient();
        }

        if (client == null || !client.isRunning()) {
          // Closes the old processor's socket and executor before the field is overwritten.
          closeClient();
          client = new CommandProcessor(connection, listener);
          client.start();
          // Only updated when a processor starts, so busy replies don't extend the 13-second
          // window.
          lastAccept = System.currentTimeMillis();
        } else {
          // already running , reply busy
          new CommandProcessor(connection, null).sendBusy();
        }
      }
    } catch (IOException ex) {
      ex.printStackTrace();
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      running = false;
    }
  }

  @Override public void stop() {
    Log.d(TAG, "stop() called");
    running = false;
    try {
      serverSocket.close();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      instance = null;
    }
  }

  public boolean isAccepted(String host) {
    return acceptedHosts.contains(host);
  }

  public void setListener(CommandServerListener listener) {
    this.listener = listener;
  }

  /**
   * Sends "accept" or "accept#:#<code>"; CommandClient.processAccept stores the code only from the
   * second form, and only if it is all digits.
   */
  public void acceptClient(boolean withCode) {
    if (client != null) {
      acceptedHosts.add(client.getRemoteAddress());
    }
    if (withCode) {
      sendToClient(CommandType.accept.name() + "#:#" + Setting.get().getCastCode());
    } else {
      sendToClient(CommandType.accept.name());
    }
  }

  public final void sendToClient(String msg) {
    if (client != null) client.sendCommand(msg);
  }

  @Override public boolean isRunning() {
    return running;
  }

  public void setSourceType(String host, int type) {
    Log.d(TAG, "setSourceType()   host = [" + host + "], type = [" + type + "]");
    sourceTypes.put(host, type);
  }

  /**
   * -1 marks a host that never sent a connect line with a source type.
   */
  public int getSourceType(String host) {
    Integer t = sourceTypes.get(host);
    if (t == null) return -1;
    else return t;
  }


  public interface CommandServerListener {
    void onClientConnected(String msg);
  }
}
