/*
 * Finds the device's IPv4 address by walking the network interfaces, and the Wi-Fi name through
 * WifiManager; both fall back (null, UNKNOWN_NETWORK) instead of throwing, so callers check for
 * those values.
 */
package app.broadcast;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * This device's address and network name, as CodeReceiver and the casting screen show and use them.
 */
public class NetUtil {

    /**
     * Placeholder for a network whose name can't be read, the same text as Sink.DEFAULT_NAME.
     */
    public static final String UNKNOWN_NETWORK = "UNKNOWN";

    /**
     * The first IPv4 address of an interface that is up and not the loopback, e.g. the Wi-Fi
     * address; null when there is none. CodeReceiver skips datagrams sent from this address.
     */
    public static String getLocalIpAddress() {
        try {
            // Interfaces come in the order the system lists them and the first suitable address
            // wins, so with several interfaces up the result depends on that order.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) continue;
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The SSID of the connected Wi-Fi network without its quotes, or UNKNOWN_NETWORK when Wi-Fi is
     * off, not connected or the name is hidden from the app.
     */
    public static String getNetworkName(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (manager == null || !manager.isWifiEnabled()) return UNKNOWN_NETWORK;
        WifiInfo info = manager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || ssid.isEmpty() || "<unknown ssid>".equals(ssid)) return UNKNOWN_NETWORK;
        // UTF-8 names come in double quotes, hex names without
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
