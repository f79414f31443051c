/*
 * Parameters added with addParam are URL-encoded as UTF-8 name=value pairs joined by "&". execute
 * sends them either in the URL or in the request body and keeps the whole reply text for
 * getResponse. Each execute call opens one blocking connection, so it must run off the UI thread,
 * as the AsyncTasks that use it do.
 */
package com.king.hindi.english.translator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

//Calls the app's web services: execute(0) sends the parameters as a GET query, any other value as a POST form.
public class RestClient {

    private final String url;
    /**
     * Pairs keep their insertion order and are never cleared, so a second execute sends them
     * again.
     */
    private final ArrayList<String[]> params = new ArrayList<>();
    /**
     * Null until an execute call completes; an exception leaves the previous value in place.
     */
    private String response;

    public RestClient(String url) {
        this.url = url;
    }

    public void addParam(String name, String value) {
        params.add(new String[]{name, value});
    }

    public void execute(int method) throws IOException {
        StringBuilder query = new StringBuilder();
        for (String[] param : params) {
            if (query.length() > 0) {
                query.append('&');
            }
            // For example, phrase "hello world" and format "json" become
            // phrase=hello+world&format=json.
            query.append(URLEncoder.encode(param[0], "UTF-8")).append('=').append(URLEncoder.encode(param[1], "UTF-8"));
        }

        String request_url = url;
        if (method == 0 && query.length() > 0) {
            // Uses "&" when the base URL already has a query, so "api?x=1" becomes
            // "api?x=1&phrase=...".
            request_url += (url.contains("?") ? "&" : "?") + query;
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(request_url).openConnection();
        // Connect and read are each limited to 60 seconds, and a timeout throws out of execute.
        connection.setConnectTimeout(60000);
        connection.setReadTimeout(60000);
        try {
            if (method != 0) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query.toString().getBytes("UTF-8"));
                }
            }
            int response_code = connection.getResponseCode();
            // For codes of 400 and above the error body becomes the response instead of an
            // exception. A null error stream leaves the response as an empty string.
            InputStream in = response_code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int length;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((length = in.read(buffer)) > 0) {
                    body.write(buffer, 0, length);
                }
                in.close();
            }
            response = body.toString("UTF-8");
        } finally {
            // Runs even when sending or reading throws.
            connection.disconnect();
        }
    }

    public String getResponse() {
        return response;
    }
}
