/*
 * Process-wide list of known sinks plus the one chosen as current. CodeReceiver feeds it through
 * refreshSink, addSink and removeByHost, and calls removeExpired on every packet. Each change to
 * membership or details sends the UPDATE_SINK broadcast through notifyChanged, using the context
 * given to setContext. The list is a CopyOnWriteArrayList, so each loop walks a snapshot and can
 * remove from the same list without ConcurrentModificationException.
 */
package app.sink;

import android.content.Context;
import android.util.Log;

import app.broadcast.BroadcastActions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SinkManager {

  public static final String LOG_TAG = "SinkMgr";
  public final List<Sink> sinks = new CopyOnWriteArrayList<>();
  public Sink currentSink;
  /**
   * notifyChanged broadcasts with this context, so it has to be set before any change occurs.
   */
  public Context context;

  public static SinkManager getInstance() {
    return Holder.INSTANCE;
  }

  public void setContext(Context context) {
    this.context = context;
  }

  public void removeByHost(String host) {
    boolean changed = false;
    for (Sink sink : sinks) {
      // Every sink on this host is removed, not just the first one, and a single broadcast covers
      // them all.
      if (sink.getHost().equals(host)) {
        sinks.remove(sink);
        changed = true;
      }
    }
    if (changed) {
      notifyChanged();
    }
  }

  public List<Sink> getSinks() {
    return sinks;
  }

  public void notifyChanged() {
    BroadcastActions.sendAction(context, BroadcastActions.UPDATE_SINK);
  }

  public boolean removeLocalSinks() {
    boolean changed = false;
    for (Sink sink : sinks) {
      // Removes LOCATION_NEAR sinks, the same ones removeExpired never touches.
      if (sink.isNearby()) {
        sinks.remove(sink);
        changed = true;
      }
    }

    if (changed) notifyChanged();

    return changed;
  }

  /**
   * The instance is created when Holder is first loaded by getInstance, with no explicit locking.
   */
  public static class Holder {
    public static final SinkManager INSTANCE = new SinkManager();
  }

  public boolean removeExpired() {
    long now = System.currentTimeMillis();
    long expire = 14000;
    boolean changed = false;
    for (final Sink sink : sinks) {
      // Example: at now = 20000, a sink stamped at 5000 is 15000 ms old, past 14000, so it is
      // removed unless it is nearby.
      if (!sink.isNearby() && now - sink.getUpdateTime() > expire) {
        sinks.remove(sink);
        changed = true;
      }
    }

    if (changed) notifyChanged();
    return changed;
  }

  /**
   * A LOCATION_UNKNOWN match wins over any other location. If several sinks of the same kind
   * match, the last one in the list is returned.
   */
  public Sink findByCode(String code) {
    Sink local = null;
    Sink qr = null;
    for (Sink sink : sinks) {
      if (sink.getCode().equals(code)) {
        if (sink.getLocation() == Sink.LOCATION_UNKNOWN) {
          local = sink;
        } else {
          qr = sink;
        }
      }
    }
    return local != null ? local : qr;
  }

  public Sink findByHost(String ip) {
    for (Sink sink : sinks) {
      if (sink.getHost().equals(ip)) {
        return sink;
      }
    }
    return null;
  }

  public void setCurrent(Sink sink) {
    Log.d(LOG_TAG, "setCurrent()   [" + sink + "]");
    currentSink = sink;
  }

  public void clear() {
    // Unlike the other removals, this sends no broadcast.
    sinks.clear();
  }

  public void removeLocalSinksExcept(ArrayList<String> codes) {
    boolean changed = false;
    for (Sink sink : sinks) {
      // Nearby sinks whose code is in codes are kept; all others that are nearby are removed.
      if (sink.isNearby() && !codes.contains(sink.getCode())) {
        sinks.remove(sink);
        changed = true;
      }
    }

    if (changed) notifyChanged();
  }

  public Sink getCurrent() {
    return currentSink;
  }

  public boolean updateSink(String code, String name, int type, String network) {
    boolean updated = false;
    for (Sink sink : sinks) {
      // Updates every sink with this code, whatever its location.
      if (sink.getCode().equals(code)) {
        sink.setName(name);
        sink.setType(type);
        sink.setNetwork(network);
        updated = true;
      }
    }
    if (updated) notifyChanged();
    return updated;
  }

  public boolean refreshSink(String code, int location) {
    for (Sink sink : sinks) {
      // Stops at the first match and only bumps its time, leaving the other fields untouched.
      if (sink.getCode().equals(code) && sink.getLocation() == location) {
        sink.setUpdateTime(System.currentTimeMillis());
        return true;
      }
    }
    return false;
  }

  public boolean addSink(Sink sink) {
    // If a sink with the same code and location exists, only its time is bumped and the argument
    // is dropped. Otherwise, any sink on the same host is replaced, which can broadcast twice:
    // once for the removal, once for the add.
    if (!refreshSink(sink.getCode(), sink.getLocation())) {
      // remove old
      removeByHost(sink.getHost());
      // add new
      sink.setUpdateTime(System.currentTimeMillis());
      sinks.add(sink);
      Log.d(LOG_TAG, "addSink = [" + sink.toString() + "]");
      notifyChanged();
      return true;
    }
    return false;
  }
}
