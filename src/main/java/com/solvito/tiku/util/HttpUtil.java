/*
 * Sends a form-encoded POST and returns the body of a 200 answer: post builds the body from the
 * list of pairs, writes it, checks the status and reads the answer through HttpDownload.read, with
 * the same 10-second timeouts.
 */
package com.solvito.tiku.util;

import com.solvito.tiku.http.HttpDownload;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

public class HttpUtil {

    /** A form POST of the pairs ("key" → name, "value" → value); the answer's body. */
    public static String post(String url, List<HashMap<String, String>> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (HashMap<String, String> param : params) {
            if (form.length() > 0) {
                form.append('&');
            }
            // Both sides are URL-encoded in UTF-8, so the pair a b and x&y becomes a+b=x%26y; an
            // empty list sends an empty body.
            form.append(URLEncoder.encode(param.get("key"), "UTF-8")).append('=').append(URLEncoder.encode(param.get("value"), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try {
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            // The body is written and closed before getResponseCode, which waits for the answer to
            // the whole request.
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            return HttpDownload.read(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }
}
