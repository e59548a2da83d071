/*
 * Stand-in for Facebook: its sign-in screen and its Graph API, which can't be had here.
 * FacebookActivity would open Facebook's app or its web login; allow() answers the login request
 * the SDK started it with as Facebook does when the person allows it: with a new access token for
 * the asked permissions. It lives in the SDK's package to build the SDK's own result.
 * The SDK reaches graph.facebook.com through java.net.URL: answerGraph() answers those calls in
 * this process. A GET of "me" gives the asked fields that the token's person has; anything else
 * gets Graph's error for an unsupported request. Other https hosts can't be reached here.
 */
package com.facebook.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class FacebookSignInStandIn {
    /** The people the tokens were given to, by token. */
    private static final Map<String, JSONObject> PEOPLE = new ConcurrentHashMap<>();

    /** The result Intent for FacebookActivity's caller, given the Intent that started it. */
    public static Intent allow(Intent started, String id, String name, String email) throws JSONException {
        LoginClient.Request request = started.getBundleExtra(LoginFragment.REQUEST_KEY)
                .getParcelable(LoginFragment.EXTRA_REQUEST);
        AccessToken token = new AccessToken(UUID.randomUUID().toString(), request.getApplicationId(), id,
                request.getPermissions(), null, null, AccessTokenSource.WEB_VIEW, null, null, null);
        PEOPLE.put(token.getToken(), new JSONObject().put("id", id).put("name", name).put("email", email));
        Bundle result = new Bundle();
        result.putParcelable(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token));
        return new Intent().putExtras(result);
    }

    /** Sends the https calls of this JVM here (a JVM takes one such factory). */
    public static void answerGraph() {
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                if (!url.getHost().startsWith("graph.")) throw new UnknownHostException(url.getHost());
                return new GraphCall(url);
            }
        });
    }

    private static final class GraphCall extends HttpURLConnection {
        private final ByteArrayOutputStream sent = new ByteArrayOutputStream();
        private byte[] answer;

        GraphCall(URL url) {
            super(url);
        }

        @Override public void connect() { }
        @Override public void disconnect() { }
        @Override public boolean usingProxy() { return false; }
        @Override public OutputStream getOutputStream() { return sent; }

        @Override
        public int getResponseCode() {
            if (answer != null) return responseCode;
            Uri call = Uri.parse(url.toString());
            JSONObject person = PEOPLE.get(String.valueOf(call.getQueryParameter("access_token")));
            JSONObject out = new JSONObject();
            try {
                if ("GET".equals(method) && "me".equals(call.getLastPathSegment()) && person != null) {
                    responseCode = 200;
                    for (String field : String.valueOf(call.getQueryParameter("fields")).split(",")) {
                        String name = field.split("[.{]")[0];
                        if (person.has(name)) out.put(name, person.get(name));
                    }
                } else {
                    responseCode = 400;
                    out.put("error", new JSONObject().put("message", "Unsupported request")
                            .put("type", "GraphMethodException").put("code", 100));
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            answer = out.toString().getBytes(StandardCharsets.UTF_8);
            return responseCode;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            if (getResponseCode() >= 400) throw new IOException("Graph answered " + responseCode);
            return new ByteArrayInputStream(answer);
        }

        @Override
        public InputStream getErrorStream() {
            return getResponseCode() >= 400 ? new ByteArrayInputStream(answer) : null;
        }
    }
}
