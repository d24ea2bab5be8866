/*
 * An immutable backend answer. code, redirect and nextRequestWaitMillis are fixed at construction,
 * and nothing here rules out a null redirect.
 */
package app.dispatch;

import java.net.URL;

/** A backend answer: the status, a redirect target and the wait before the next request. */
public class HttpResponse {
    public final int code;
    public final URL redirect;
    public final long nextRequestWaitMillis;

    public HttpResponse(int code, URL redirect, long nextRequestWaitMillis) {
        this.code = code;
        this.redirect = redirect;
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }
}
