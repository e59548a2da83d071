/*
 * Sender-side liveness check against a sink's alive port. run connects, starts the checker, then
 * loops: write one ping byte, sleep 2 s, block for one byte back, and stamp lastReceived. The
 * checker wakes every 2 s and declares the sink dead once nothing has arrived for 15 s. Both paths
 * clear running before calling onDead and stop. run's catch checks running first, so a socket
 * error caused by the checker's stop doesn't report a second death.
 */
package app.connection;

import android.util.Log;

import app.sink.Sink;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class Heartbeat implements Runnable {

  public static final String TAG = "Heartbeat";
  public static final int PING_BYTE = 100;
  public static final int REPLY_BYTE = 101; // not using
  public static final int TIMEOUT_MS = 15 * 1000;

  public volatile boolean running;
  public Sink sink;
  public Thread thread;
  public Thread checkerThread;
  public Socket socket;
  public HeartbeatListener listener;
  public long lastReceived;

  public Heartbeat(Sink sink, HeartbeatListener listener) {
    this.sink = sink;
    // running starts true, so stop before start leaves the loop no chance to run.
    this.running = true;
    this.listener = listener;
  }

  public void start() {
    thread = new Thread(this);
    thread.start();
  }

  public final void startChecker() {
    // Resetting the stamp here counts the 15 s from connection, not from construction.
    lastReceived = System.currentTimeMillis();
    checkerThread = new Thread(() -> {
      while (running) {
        if (System.currentTimeMillis() - lastReceived > TIMEOUT_MS) {
          Log.e(TAG, sink.getName() + sink.getHost() + " dead , stop ScreenService");
          running = false;
          if (listener != null) {
            listener.onDead();
          }
          stop();
          return;
        }

        try {
          Thread.sleep(2000);
        } catch (InterruptedException e) {
          Log.e(TAG, "startChecker: ex");
        }
      }
    });
    checkerThread.start();
  }

  @Override public void run() {
    socket = new Socket();
    try {
      socket.setTcpNoDelay(true);
      socket.connect(new InetSocketAddress(sink.getHost(), sink.getAlivePort()), 5 * 1000);
      OutputStream os = socket.getOutputStream();
      InputStream in = socket.getInputStream();

      startChecker();
      while (running) {
        os.write(PING_BYTE);
        Thread.sleep(2000);

        in.read();
        lastReceived = System.currentTimeMillis();
      }
    } catch (Exception ex) {
      Log.e(TAG, "run: ex");
      if (running) {
        running = false;
        if (listener != null) {
          listener.onDead();
        }
        stop();
      }
    }
  }

  public void stop() {
    running = false;

    try {
      // Closing the socket makes a blocked read or write in run throw, which ends its loop.
      socket.close();
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    if (thread != null) {
      thread.interrupt();
    }

    if (checkerThread != null) {
      checkerThread.interrupt();
    }
  }

  public interface HeartbeatListener {
    void onDead();
  }
}
