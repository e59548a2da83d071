/*
 * Sender-side TCP control channel to one sink's command port. start runs run on its own thread,
 * which connects (with one retry), sends a connect line and reads reply lines into
 * dispatchResponse. dispatchResponse calls the listener and, for refuse, busy or error, queues a
 * close line. Outgoing cancel and close lines go through a single-thread executor, so they are
 * written off the caller's thread and in submission order. start also launches a thread that calls
 * stop after 16 seconds whatever the outcome, which caps how long a session lasts.
 */
package app.connection;

import android.content.Context;
import android.util.Log;

import app.sink.CommandType;
import app.sink.Sink;
import app.broadcast.BroadcastActions;

import com.talrelia.screensender.aircast.RenderApplication;
import com.talrelia.screensender.aircast.settings.Setting;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CommandClient implements Runnable {
  public static final String TAG = "CommandClient";

  public Thread thread;
  public Socket socket;
  public Sink sink;
  public CommandClientListener listener;

  public volatile boolean running;

  public PrintWriter writer;
  /**
   * After stop shuts this executor down, execute throws, and cancelIfRunning and close catch that
   * and only print it.
   */
  public ExecutorService executor = Executors.newSingleThreadExecutor();

  public CommandClient(Context context, Sink sink) {
    this.sink = sink;
  }

  /**
   * Builds a line such as "connect#:#<code>#:#<name>#:#3". CommandProcessor parses field 3 as the
   * source type it stores through CommandServer.setSourceType. If the writer doesn't exist yet
   * because run hasn't connected, the exception is caught and printed.
   */
  public final void sendCommand(CommandType type) {
    try {
      String send =
          type.name() + "#:#" + Setting.get().getCastCode() + "#:#" + Setting.get().getName()
              + "#:#3";
      Log.v(TAG, "send :  " + send);
      writer.println(send);
      writer.flush();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void cancelIfRunning() {
    try {
      // running is checked on the executor thread, so a close or stop queued earlier stops the
      // cancel from going out.
      executor.execute(() -> {
        // only send cancel while the connection is still running
        if (running) {
          sendCommand(CommandType.cancel);
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns true when the connect failed, with a 5-second timeout per attempt. run tries twice, so
   * a dead sink costs up to about 10 seconds before the failure broadcast.
   */
  public final boolean connectSocket() {
    boolean retry = false;
    try {
      socket = new Socket();
      socket.setTcpNoDelay(true);
      socket.connect(new InetSocketAddress(sink.getHost(), sink.getCmdPort()), 5 * 1000);
    } catch (Exception ex) {
      ex.printStackTrace();
      retry = true;
    }

    return retry;
  }

  public void close() {
    Log.v(TAG, "end() ");
    // Clearing the listener first means any replies still arriving are no longer dispatched. The
    // read loop exits after its next readLine returns.
    running = false;
    listener = null;
    try {
      executor.execute(() -> {
        sendCommand(CommandType.close);
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public String getHost() {
    return sink.getHost();
  }

  public void start() {
    Log.v(TAG, "start() called");
    running = true;
    thread = new Thread(this);
    thread.setName("CommandClient");
    thread.start();

    // close
    new Thread(() -> {
      try {
        // An interrupt ends the sleep early and stop still runs.
        Thread.sleep(16000);
      } catch (InterruptedException e1) {
      }
      stop();
    }).start();
  }

  public final void sendConnect() {
    sendCommand(CommandType.connect);
  }

  @Override public void run() {
    try {
      if (connectSocket()) {
        // Two failed attempts are reported as a SocketTimeoutException, so they take the
        // COMMAND_PORT_CONN_FAIL broadcast path rather than the onError path.
        if (connectSocket()) throw new SocketTimeoutException();
      }

      if (listener != null) listener.onConnecting();

      // writer
      writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())),
          true);

      BufferedReader reader =
          new BufferedReader(new InputStreamReader(socket.getInputStream()));

      sendConnect();

      // read
      while (running) {
        String msg = reader.readLine();
        Log.v(TAG, "recv msg: " + msg);
        // A null line means the sink closed the connection.
        if (msg == null) {
          running = false;
        } else {
          dispatchResponse(msg);
        }
      }
    } catch (SocketTimeoutException ex) {
      Log.e(TAG, "run() conn timeout");

      String code = sink.getCode();
      BroadcastActions.sendActionWithParam(RenderApplication.getAppContext(),
          BroadcastActions.COMMAND_PORT_CONN_FAIL, code);
    } catch (IOException ex) {
      Log.e(TAG, "run() exit");
      // Any other I/O failure is turned into a synthetic "error" line, so the listener gets
      // onError and a close is queued like a sink-sent error.
      dispatchResponse(app.sink.CommandType.error.name());
      ex.printStackTrace();
    } finally {
      running = false;
    }
  }

  public void stop() {
    Log.v(TAG, "stop() ");
    // shutdown rejects new sends but lets queued ones run, which may then write to the writer
    // closed just below.
    executor.shutdown();
    running = false;
    listener = null;
    // One try covers every step, so the first exception skips all later ones, including the thread
    // interrupt.
    try {
      writer.close();
      socket.shutdownInput();
      socket.shutdownOutput();
      socket.close();
      thread.interrupt();
    } catch (Exception ex) {
      Log.v(TAG, "stop() Exception " + ex.getMessage());
    }
  }

  public void setListener(CommandClientListener listener) {
    this.listener = listener;
  }

  public boolean isRunning() {
    Log.d(TAG, "isRunning()  " + running);
    return running;
  }

  /**
   * Matches by prefix on the command names; lines matching none are ignored, and nothing is
   * dispatched once the listener is null.
   */
  public final void dispatchResponse(String msg) {
    if (listener == null) return;
    if (msg.startsWith(app.sink.CommandType.accept.name())) {
      listener.onAccepted();
      processAccept(msg);
    } else if (msg.startsWith(app.sink.CommandType.refuse.name())) {
      listener.onRefused();
      close();
    } else if (msg.startsWith(app.sink.CommandType.busy.name())) {
      listener.onBusy();
      close();
    } else if (msg.startsWith(app.sink.CommandType.error.name())) {
      listener.onError();
      close();
    }
  }

  /**
   * Example: "accept#:#1234" splits to ["accept", "1234"], and the all-digit code is stored. A
   * bare "accept" has one field and stores nothing. These are the two forms
   * CommandServer.acceptClient sends.
   */
  public final void processAccept(String msg) {
    Log.v(TAG, "processAccept() called with: msg = [" + msg + "]");

    String[] list = msg.split("#:#");

    if (list.length == 2 && list[1].matches("\\d+")) {
      Setting.get().addAcceptReceiver(list[1]);
    }
  }

  // all from CommandClient thread
  public interface CommandClientListener {
    void onConnecting();

    void onRefused();

    void onBusy();

    void onError();

    void onAccepted();
  }
}
