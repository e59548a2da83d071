/*
 * Receiver-side handler for one accepted command connection, created by CommandServer. run reads
 * lines until end of stream, an error, or a close or cancel line. A connect line records the
 * peer's source type in CommandServer and is passed to the listener. Replies from CommandServer go
 * out through sendCommand on a single-thread executor. A processor built with a null listener is
 * only used to send busy and close the socket.
 */
package app.connection;

import android.util.Log;

import app.sink.CommandType;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CommandProcessor implements Runnable {
  public static final String TAG = "CommandProcessor";

  public Thread thread;
  public Socket socket;
  public CommandServer.CommandServerListener listener;
  public volatile boolean running;
  public PrintWriter writer;
  public ExecutorService executor = Executors.newSingleThreadExecutor();

  public CommandProcessor(Socket socket, CommandServer.CommandServerListener listener) {
    this.socket = socket;
    this.listener = listener;
  }

  public boolean isRunning() {
    return running;
  }

  /**
   * Runs on the executor so the accept loop isn't held up. A temporary writer is used because run
   * never starts here. The 5-second wait before closing gives the client time to read the reply.
   * The shutdown afterwards lets this queued task finish and then ends the executor thread.
   */
  public void sendBusy() {
    Log.i(TAG, "S: cmd busy ...");
    try {
      executor.execute(() -> {
        try {
          PrintWriter tempWriter = new PrintWriter(
              new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
          tempWriter.println(CommandType.busy.name());
          tempWriter.flush();
          Thread.sleep(5000);
          socket.close();
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      });
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    executor.shutdown();
  }

  public void close() {
    Log.i(TAG, "close() called");
    running = false;
    try {
      executor.shutdown();
      // The interrupt does not end a blocked readLine; closing the socket below does, by making it
      // throw into run's inner catch.
      thread.interrupt();
      writer.close();
      socket.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public String getRemoteAddress() {
    return ((InetSocketAddress) socket.getRemoteSocketAddress()).getAddress().toString().replace("/", "");
  }

  public void start() {
    thread = new Thread(this);
    thread.start();
  }

  @Override public void run() {

    try {
      running = true;
      writer = new PrintWriter(
          new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);

      BufferedReader reader =
          new BufferedReader(new InputStreamReader(socket.getInputStream()));

      while (running) {
        try {
          String msg = reader.readLine();
          Log.i(TAG, "recv msg: " + msg);
          if (msg == null) {
            running = false;
          } else {
            // With no listener, every line except end of stream is ignored.
            if (listener != null) {
              if (msg.startsWith(CommandType.connect.name())) {
                String[] list = msg.split("#:#");
                // Example: "connect#:#1234#:#TV#:#3" stores type 3 for the peer. A non-numeric
                // field 3 throws into the catch below and ends the connection before
                // onClientConnected is called.
                if (list.length >= 4) {
                  String host =
                      ((InetSocketAddress) socket.getRemoteSocketAddress()).getAddress().toString()
                          .replace("/", "");
                  CommandServer.getInstance().setSourceType(host, Integer.parseInt(list[3]));
                }
                listener.onClientConnected(msg);
              } else if (msg.startsWith(CommandType.close.name())) {
                running = false;
              } else if (msg.startsWith(CommandType.cancel.name())) {
                running = false;
              }
            }
          }
        } catch (Exception ex) {
          Log.i(TAG, "run() Exception: " + ex.getMessage());
          running = false;
          // If this close throws as well, the exception escapes to the outer catch, and the loop
          // ends anyway.
          reader.close();
        }
      }

      Log.i(TAG, "exit thread");
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Only flags and interrupts the thread; a readLine already blocked returns only when a line
   * arrives or the socket closes.
   */
  public void stop() {
    Log.i(TAG, "stop() called");
    running = false;
    if (thread != null) thread.interrupt();
  }

  public void sendCommand(String cmd) {
    Log.i(TAG, "sendCommand() cmd = [" + cmd + "]");
    try {
      executor.execute(() -> {
        try {
          // The writer is null until run has created it. checkError flushes and reports any
          // earlier failure, after which commands are dropped without error.
          if (writer != null && !writer.checkError()) {
            writer.println(cmd);
            writer.flush();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
