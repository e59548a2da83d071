/*
 * Discovers DNS-SD services of one type on the local network and passes each resolved host, with
 * its text attributes, to a DiscoveryCallback. startDiscovery registers the shared
 * discoveryListener with the system NsdManager. Each found service that is not this device's own
 * and matches the type is resolved by a new ServiceResolver, which reports its result or failure
 * to the callback. stopDiscovery unregisters the same listener and does nothing if discovery was
 * never started. The callback is used without null checks, so one must be supplied.
 */
package nsd;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Log;

import com.talrelia.screensender.aircast.settings.Setting;

import java.util.HashMap;
import java.util.Map;

/**
 * mdns 设备发现客户端
 *
 */
public class NsdClient {

    public static final String TAG = "NsdClient";
    public NsdManager nsdManager;
    public String serviceType;
    public Context context;
    public DiscoveryCallback callback;
    /**
     * Holds the attributes of the most recently resolved service. A new map is built for each
     * resolved service and passed to its callback.
     */
    public HashMap<String, String> attributes = new HashMap<>();

    public NsdClient(DiscoveryCallback callback) {
        this.callback = callback;
    }

    public void startDiscovery(Context context, String serviceType) {
        this.serviceType = serviceType;
        this.context = context.getApplicationContext();
        nsdManager = (NsdManager) context.getApplicationContext().getSystemService(Context.NSD_SERVICE);
        nsdManager.discoverServices(serviceType, NsdManager.PROTOCOL_DNS_SD, discoveryListener);
    }

    public NsdManager.DiscoveryListener discoveryListener = new NsdManager.DiscoveryListener() {

        //  Called as soon as service discovery begins.
        @Override
        public void onDiscoveryStarted(String regType) {
            callback.onDiscoveryStarted();
        }

        @Override
        public void onServiceFound(NsdServiceInfo service) {
            Log.d(TAG, "onServiceFound() [" + service.getServiceName() + "]" + service.getServiceType());
            // Rebuilds the name this device advertises, so the device can skip its own service.
            // For example, name Room and hardware address aa:bb:cc:dd:ee:ff give
            // Room@aabbccddeeff.
            String name = Setting.get().getName() + "@" + Setting.get().getHwaddr().replace(":", "");
            // 忽略本机发布的服务
            if (name.equals(service.getServiceName())) {
                return;
            }
            // A prefix match lets a found type with a trailing dot, such as _x._tcp., match a
            // requested _x._tcp.
            if (service.getServiceType().startsWith(serviceType)) {
                nsdManager.resolveService(service, new ServiceResolver());
                try {
                    // Sleeps on the listener's thread to space out resolve requests, because
                    // NsdManager rejects a resolve started while another is active with
                    // FAILURE_ALREADY_ACTIVE. An interrupt only ends the pause early.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
            }
        }

        @Override
        public void onServiceLost(NsdServiceInfo serviceInfo) {
            Log.d(TAG, "onServiceLost() called with: serviceInfo = [" + serviceInfo + "]");
            callback.onServiceLost(serviceInfo);
        }

        @Override
        public void onDiscoveryStopped(String serviceType) {
        }

        @Override
        public void onStartDiscoveryFailed(String serviceType, int errorCode) {
            Log.d(TAG, "onStartDiscoveryFailed() called with: serviceType = [" + serviceType + "], errorCode = [" + errorCode + "]");
            callback.onStartFailed(serviceType, errorCode);
        }

        @Override
        public void onStopDiscoveryFailed(String serviceType, int errorCode) {
        }
    };

    public void stopDiscovery() {
        if (nsdManager != null) {
            nsdManager.stopServiceDiscovery(discoveryListener);
        }
    }

    public class ServiceResolver implements NsdManager.ResolveListener {
        @Override
        public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
            Log.e(TAG, "onResolveFailed()  = [" + serviceInfo + "], errorCode = [" + errorCode + "]");
            // A resolve failure is reported as a start failure for the discovery type, not for the
            // service that failed to resolve.
            callback.onStartFailed(serviceType, errorCode);
            switch (errorCode) {
                case NsdManager.FAILURE_ALREADY_ACTIVE:
                    Log.e(TAG, "FAILURE_ALREADY_ACTIVE");
                    break;
                case NsdManager.FAILURE_INTERNAL_ERROR:
                    Log.e(TAG, "FAILURE_INTERNAL_ERROR");
                    break;
                case NsdManager.FAILURE_MAX_LIMIT:
                    Log.e(TAG, "FAILURE_MAX_LIMIT");
                    break;
            }
        }

        @Override
        public void onServiceResolved(NsdServiceInfo serviceInfo) {
            Log.w(TAG, "onServiceResolved() called " + serviceInfo.getServiceName());
            Map<String, byte[]> maps = serviceInfo.getAttributes();
            // A fresh map for each service means that maps already given to the callback are not
            // changed by later resolves.
            attributes = new HashMap<>();
            for (Map.Entry<String, byte[]> entry : maps.entrySet()) {
                // Keys without a value come back as null and become the empty string. The bytes
                // are decoded with the platform default charset.
                String value = entry.getValue() == null ? "" : new String(entry.getValue(), 0, entry.getValue().length);
                attributes.put(entry.getKey(), value);
            }
            callback.onServiceResolved(serviceInfo.getHost(), attributes);
        }
    }
}
