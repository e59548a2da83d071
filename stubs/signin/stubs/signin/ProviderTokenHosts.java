/*
 * Stand-in for the token endpoints of Strava, Fitbit and Huawei, which CloudControl names by their
 * https hosts. It gives CloudControl a web client that sends those three hosts' requests to the
 * cloud stand-in's POST oauth/<service>/token (stubs.server.CloudServer) on this machine; every
 * other call goes out as it is.
 */
package stubs.signin;

import com.quaveza.iconsole4th.CloudControl;

import java.lang.reflect.Field;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Replaces CloudControl's static httpClient by reflection, so pointAt must run before any token
 * request; rerouted requests keep their method, headers and body but lose their original path and
 * query.
 */
public final class ProviderTokenHosts {
    private static final Map<String, String> SERVICES = Map.of(
            "www.strava.com", "strava", "api.fitbit.com", "fitbit", "oauth-login.cloud.huawei.com", "huawei");

    public static void pointAt(int port) throws ReflectiveOperationException {
        Field client = CloudControl.class.getDeclaredField("httpClient");
        client.setAccessible(true);
        client.set(null, new OkHttpClient.Builder().addInterceptor(chain -> {
            Request r = chain.request();
            String service = SERVICES.get(r.url().host());
            return chain.proceed(service == null ? r
                    : r.newBuilder().url("http://127.0.0.1:" + port + "/oauth/" + service + "/token").build());
        }).build());
    }
}
