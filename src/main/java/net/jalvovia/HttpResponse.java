package net.jalvovia;

/**
 * Hold the response from an HTTP GET request.
 */
public final class HttpResponse {
    public final int statusCode;
    /**
     * The body is null if the connection returned no input stream.
     */
    public final String body;

    public HttpResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

}
