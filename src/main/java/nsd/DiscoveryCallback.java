/*
 * Receives the outcomes of a network service discovery: its start, a failure, a resolved host with
 * its text attributes, and a lost service.
 */
package nsd;

import android.net.nsd.NsdServiceInfo;

import java.net.InetAddress;
import java.util.HashMap;

public interface DiscoveryCallback {

    void onDiscoveryStarted();

    void onStartFailed(String serviceType, int errorCode);

    void onServiceResolved(InetAddress ipAddress, HashMap<String, String> attributes);

    void onServiceLost(NsdServiceInfo serviceInfo);
}
