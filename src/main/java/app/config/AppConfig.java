/*
 * Holds compile-time constants for the application identifier, build type, debug and logging
 * switches, and the server base URL.
 */
package app.config;

public final class AppConfig {
  public static final String applicationId = "com.example.screensender";

  public static final String buildType = "release";

  public static final boolean debug = false;

  public static final boolean loggingEnabled = true;

  public static final String serverUrl = "http://192.168.2.12:3000";
}
