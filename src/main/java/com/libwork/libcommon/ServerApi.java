/*
 * Sends one vote per call to the configured server as a form-encoded POST on its own thread, and
 * reports the outcome through an optional Handler. The address is looked up each time updateVote
 * runs, so a changed setting applies from the next vote on.
 */
package com.libwork.libcommon;

import android.content.Context;
import android.os.Handler;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Client of the vote server. Its address is the PrefsManager setting SERVER_URL_KEY, by default
 * a server on this machine (stubs/VoteServer.java).
 */
public class ServerApi {
    public static final String SERVER_URL_KEY = "VOTE_SERVER_URL";
    public static final String DEFAULT_SERVER_URL = "http://localhost:8080/vote";
    private static final ServerApi INSTANCE = new ServerApi();

    /**
     * The context is not used; every caller gets the same instance.
     */
    public static ServerApi getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * POSTs the vote on a background thread; a non-null handler then gets message 1 on success
     * and 0 on failure.
     */
    public void updateVote(Context context, final Handler handler, String categoryId, String itemId, String vote) {
        final String address = PrefsManager.getInstance(context).getStringOrDefault(SERVER_URL_KEY, DEFAULT_SERVER_URL);
        // Values go in as given, without URL encoding; category "1", item "1" and vote "true" give
        // category=1&item=1&vote=true.
        final String body = "category=" + categoryId + "&item=" + itemId + "&vote=" + vote;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                    // Only status 200 counts as success; the response body is never read.
                    ok = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
                    connection.disconnect();
                } catch (Exception e) {
                    // Any failure, from a bad address to a refused connection, leaves ok false, so
                    // the handler still receives 0.
                    e.printStackTrace();
                }
                if (handler != null) {
                    handler.sendEmptyMessage(ok ? 1 : 0);
                }
            }
        }).start();
    }
}
