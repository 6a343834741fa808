package com.prirerio.android.sdk.service;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the connections of CLJsonHttpUtil and sends the stored session cookie with each.
 */
public class CLReusableHttpClient {
    public static String cookie;

    private static final int CONNECT_TIMEOUT = 30000;
    private static final int READ_TIMEOUT = 60000;

    public static HttpURLConnection postHttpsInstance(String url) {
        return open(url, "POST");
    }

    public static HttpURLConnection getHttpsInstance(String url) {
        return open(url, "GET");
    }

    public static HttpURLConnection postHttpInstance(String url) {
        return open(url, "POST");
    }

    public static HttpURLConnection getHttpInstance(String url) {
        return open(url, "GET");
    }

    private static HttpURLConnection open(String url, String method) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
            if (cookie != null) {
                connection.setRequestProperty("Cookie", cookie);
            }
            if ("POST".equals(method)) {
                connection.setDoOutput(true);
            }
            connection.setDoInput(true);
            return connection;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
