/*
 * Listens on a multicast group for sink announcements and keeps SinkManager's list in step with
 * them. getInstance hands out one shared receiver. start must be called before run, because run
 * compares each sender against the address that start records, so this device's own datagrams are
 * skipped. run joins the group and loops: each packet first triggers an expiry sweep, then
 * handleMessage turns it into a new Sink, a refresh of a known one, or a removal by host. stop
 * clears both running and the singleton, so the next getInstance builds a fresh receiver.
 */
package app.connection;

import android.content.Context;
import android.util.Log;

import app.broadcast.NetUtil;
import app.sink.Sink;
import app.sink.SinkManager;

import java.net.DatagramPacket;
import java.nio.charset.StandardCharsets;

public class CodeReceiver implements MulticastTask {
  public static final String LOG_TAG = "CodeReceiver";

  public volatile static CodeReceiver instance;
  public static final Object LOCK = new Object();
  public String localAddress;
  public MulticastClient multicastClient;
  public volatile boolean running;

  public CodeReceiver() {
    multicastClient = new MulticastClient();
  }

  /**
   * Double-checked locking: the volatile read skips the lock once an instance exists, and the
   * second read inside the lock stops two threads from both creating one.
   */
  public static CodeReceiver getInstance() {
    CodeReceiver r = instance;
    if (r == null) {
      synchronized (LOCK) {
        r = instance;
        if (r == null) {
          r = new CodeReceiver();
          instance = r;
        }
      }
    }
    return r;
  }

  @Override public void start(Context context) {
    localAddress = NetUtil.getLocalIpAddress();
    if (localAddress == null) localAddress = "unknown";
  }

  public void refreshLocalAddress() {
    localAddress = NetUtil.getLocalIpAddress();
    if (localAddress == null) localAddress = "unknown";
  }

  @Override public void run() {
    Log.d(LOG_TAG, "run() called");
    multicastClient.join();
    running = true;

    try {
      while (running) {
        // A fresh 256-byte buffer per packet, so a longer datagram is cut to its first 256 bytes;
        // getData returns the whole buffer, and the trim below strips its trailing NUL padding,
        // since trim removes every character at or below a space.
        byte[] buf = new byte[256];
        DatagramPacket packet = new DatagramPacket(buf, buf.length);
        multicastClient.receive(packet);

        // The sweep runs on every packet, even ones skipped below, so sinks only expire while
        // datagrams keep arriving.
        SinkManager.getInstance().removeExpired();

        if (localAddress.equals(packet.getAddress().getHostAddress())) {
          continue;
        }

        String msg = new String(packet.getData(), StandardCharsets.UTF_8).trim();
        if (msg.contains("#:#castcode#:#")) {
          handleMessage(msg, packet.getAddress().getHostAddress());
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    running = false;

    try {
      multicastClient.leave();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override public void stop() {
    Log.d(LOG_TAG, "stop() called");
    running = false;
    instance = null;
    multicastClient.leave();
  }

  @Override public boolean isRunning() {
    return running;
  }

  /**
   * Example: "#:#castcode#:#1234#:#TV" splits to ["", "castcode", "1234", "TV"] and passes the
   * length check. Reading index 6 then throws and is logged, so type stays 1 and quit stays false.
   * The port parse fails too, and the Sink keeps its default ports.
   */
  public final void handleMessage(String msg, String ip) {
    String[] list = msg.split("#:#");
    // fields: [2] code, [3] name, [6] type, [7] quit flag, [8..12] ports
    if (list.length < 4) return;

    String code = list[2];
    String name = list[3];
    int type = 1;
    boolean quit = false;
    try {
      type = Integer.parseInt(list[6]);
      // A "0" in field 7 means the sender is leaving. If field 6 fails to parse, field 7 is never
      // read.
      quit = "0".equals(list[7]);
    } catch (Exception ex) {
      Log.e(LOG_TAG, "parseMessage: ex [" + list.length + "]" + msg);
    }

    if (quit) {
      SinkManager.getInstance().removeByHost(ip);
      return;
    }

    // A known sink with this code and unknown location only gets its updateTime bumped; its name,
    // type and ports are not refreshed from this message.
    if (SinkManager.getInstance().refreshSink(code, Sink.LOCATION_UNKNOWN)) return;

    // fromQR is false, and the location is left at LOCATION_UNKNOWN, the same location that
    // refreshSink matched against above.
    Sink sink = new Sink(code, name, ip, type, false);

    try {
      // All five ports are parsed before any setter runs, so the Sink gets either all announced
      // ports or none of them.
      int h264Port = Integer.parseInt(list[8]);
      int aacPort = Integer.parseInt(list[9]);
      int pcmPort = Integer.parseInt(list[10]);
      int cmdPort = Integer.parseInt(list[11]);
      int alivePort = Integer.parseInt(list[12]);
      sink.setH264Port(h264Port);
      sink.setAacPort(aacPort);
      sink.setPcmPort(pcmPort);
      sink.setCmdPort(cmdPort);
      sink.setAlivePort(alivePort);
    } catch (Exception ex) {
      Log.e(LOG_TAG, "parseMessage: ex2 [" + list.length + "]" + msg);
    }

    SinkManager.getInstance().addSink(sink);
  }
}
