/*
 * Shared blocking HTTP GET helper. get opens the URL, adds a token header only when token is set,
 * and returns the whole body as UTF-8 text. An error status makes getInputStream throw an
 * IOException.
 */
package com.cylevik.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpApp {

    private static final HttpApp APP = new HttpApp();

    public String token;

    public static HttpApp getApp() {
        return APP;
    }

    public String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }
}
