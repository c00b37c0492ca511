/*
 * Sends an HTTPS GET request built from a base URL, query parameters and optional headers, then
 * returns the status code and the decoded body as an HttpResponse. execute calls buildUrl to form
 * the query string and logs the resulting URL only when verbose logging is enabled. It then
 * connects, reads the body from either the input or the error stream, and releases the stream and
 * the connection on both success and failure.
 */
package net.jalvovia;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public final class HttpRequest {
    public final Map<String, String> params;
    public final String url;
    /**
     * Raw map of header names to values. It starts empty and must be filled before execute, which
     * casts each key and value to String.
     */
    public final HashMap headers;

    public HttpRequest(String url, HashMap params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap();
    }

    public final HttpResponse execute() throws IOException {
        InputStream inStream = null;
        HttpsURLConnection httpURLConnection = null;
        String str = null;
        int responseCode;
        try {
            String strBuildUrl = buildUrl(this.url, this.params);
            String message = "GET Request URL: " + strBuildUrl;
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", message, null);
            }
            // The connection is cast to HttpsURLConnection, so a URL whose connection is not HTTPS
            // fails here with ClassCastException.
            httpURLConnection = (HttpsURLConnection) new URL(strBuildUrl).openConnection();
            // Both the connect and read timeouts are 10 seconds, given in milliseconds.
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setRequestMethod("GET");
            for (Map.Entry entry : (Set<Map.Entry>) this.headers.entrySet()) {
                httpURLConnection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
            httpURLConnection.connect();
            // The status is read before the body, because getInputStream throws for error statuses,
            // so the error stream is read for those instead.
            responseCode = httpURLConnection.getResponseCode();
            inStream = responseCode >= 400 ? httpURLConnection.getErrorStream() : httpURLConnection.getInputStream();
            // getErrorStream can return null when the server sends no error body, and in that case
            // the response body stays null.
            if (inStream != null) {
                // The body is always decoded as UTF-8 and read in 8192-char chunks until read
                // returns -1, whatever charset the server declares.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inStream, "UTF-8"));
                char[] buffer = new char[8192];
                StringBuilder builder = new StringBuilder();
                while (true) {
                    int read = bufferedReader.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    builder.append(buffer, 0, read);
                }
                str = builder.toString();
            }
        } catch (Throwable e) {
            if (inStream != null) {
                inStream.close();
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            throw e;
        }
        if (inStream != null) {
            inStream.close();
        }
        httpURLConnection.disconnect();
        return new HttpResponse(responseCode, str);
    }

    public static String buildUrl(String url, Map map) {
        StringBuilder builder = new StringBuilder();
        Iterator it = map.entrySet().iterator();
        if (it.hasNext()) {
            Map.Entry first = (Map.Entry) it.next();
            String str = (String) first.getKey() + "=" + (first.getValue() != null ? (String) first.getValue() : "");
            builder.append(str);
        }
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            builder.append("&").append((String) entry.getKey()).append("=").append(entry.getValue() != null ? (String) entry.getValue() : "");
        }
        String string = builder.toString();
        if (string.isEmpty()) {
            return url;
        }
        return url.contains("?") ? url + (url.endsWith("&") ? string : "&".concat(string)) : url + "?" + string;
    }
}
