/*
 * Record of one receiver: its identity (code, name, host), its kind and origin, and the ports the
 * sender uses for video, audio, commands and heartbeat. CodeReceiver creates instances from
 * multicast announcements. SinkManager stores them and uses updateTime and location for expiry and
 * lookup precedence. CommandClient and Heartbeat read the host and the command and alive ports.
 * The ports start at defaults 45972–45976, which an announcement overwrites only when all five of
 * its ports parse.
 */
package app.sink;

import java.io.Serializable;

/**
 * Every field is a String or a primitive, so default serialization covers the whole object.
 */
public class Sink implements Serializable {

  public static final String DEFAULT_NAME = "UNKNOWN";
  public static final String DEFAULT_CODE = "UNKNOWN";
  /**
   * CodeReceiver passes the announced integer through unchecked and falls back to 1, TYPE_LOCAL,
   * when it is missing.
   */
  public static final int TYPE_NONE = 0;
  public static final int TYPE_LOCAL = 1;
  public static final int TYPE_REMOTE = 2;
  public static final int TYPE_MIRROR = 3;

  /**
   * The five-argument constructor leaves location at 0, LOCATION_UNKNOWN.
   * SinkManager.removeExpired never removes LOCATION_NEAR sinks.
   */
  public static final int LOCATION_UNKNOWN = 0;
  public static final int LOCATION_NEAR = 1;
  public String code;
  public String host;
  public String name;
  public int type;
  public boolean fromQR;
  /**
   * Stays 0 until SinkManager.addSink or refreshSink stamps it; with 0, a sink that isn't nearby
   * looks expired at once to removeExpired.
   */
  public long updateTime; // for expire
  public int location;

  public String network = DEFAULT_NAME;

  public int h264Port = 45972;
  public int aacPort = 45973;
  public int pcmPort = 45974;
  /**
   * The default command port is the one CommandServer binds.
   */
  public int cmdPort = 45975;
  public int alivePort = 45976;

  /**
   * Leaves location, updateTime and ports at their defaults.
   */
  public Sink(String code, String name, String host, int type, boolean fromQR) {
    this.code = code;
    this.name = name;
    this.host = host;
    this.type = type;
    this.fromQR = fromQR;
  }

  /**
   * Lets the caller set location, which decides how findByCode ranks the sink and whether it can
   * expire.
   */
  public Sink(String code, String name, String host, int type, boolean fromQR, int location) {
    this(code, name, host, type, fromQR);
    this.location = location;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setHost(String host) {
    this.host = host;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getCode() {
    return code;
  }

  public void setLocation(int location) {
    this.location = location;
  }

  public String getHost() {
    return host;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getName() {
    return name;
  }

  public void setFromQR(boolean qr) {
    fromQR = qr;
  }

  public void setUpdateTime(long updateTime) {
    this.updateTime = updateTime;
  }

  public boolean isFromQR() {
    return fromQR;
  }

  public boolean isMirrorType() {
    return type == TYPE_MIRROR;
  }

  public boolean isNearby() {
    return location == LOCATION_NEAR;
  }

  public boolean isLocalType() {
    return type == TYPE_LOCAL;
  }

  public boolean isRemoteType() {
    return type == TYPE_REMOTE;
  }

  /**
   * Used in SinkManager's log lines; lists every field, including ports.
   */
  @Override public String toString() {
    return "Sink{"
        + "code='"
        + code
        + '\''
        + ", name='"
        + name
        + '\''
        + ", host='"
        + host
        + '\''
        + ", type="
        + type
        + ", fromQR="
        + fromQR
        + ", updateTime="
        + updateTime
        + ", location="
        + location
        + ", network='"
        + network
        + '\''
        + ", h264Port="
        + h264Port
        + ", aacPort="
        + aacPort
        + ", pcmPort="
        + pcmPort
        + ", cmdPort="
        + cmdPort
        + ", alivePort="
        + alivePort
        + '}';
  }

  public void setAlivePort(int alivePort) {
    this.alivePort = alivePort;
  }

  public int getAlivePort() {
    return alivePort;
  }

  public int getCmdPort() {
    return cmdPort;
  }

  public void setNetwork(String network) {
    this.network = network;
  }

  public int getH264Port() {
    return h264Port;
  }

  public void setPcmPort(int pcmPort) {
    this.pcmPort = pcmPort;
  }

  public int getLocation() {
    return location;
  }

  public String getNetwork() {
    return network;
  }

  public void setH264Port(int h264Port) {
    this.h264Port = h264Port;
  }

  public int getAacPort() {
    return aacPort;
  }

  public int getPcmPort() {
    return pcmPort;
  }

  public int getType() {
    return type;
  }

  public long getUpdateTime() {
    return updateTime;
  }

  public void setAacPort(int aacPort) {
    this.aacPort = aacPort;
  }

  public void setCmdPort(int cmdPort) {
    this.cmdPort = cmdPort;
  }
}
