/*
 * Abstract view of a finished HTTP call. It gives the headers, body, status code and success flag,
 * plus the request builder and params that produced the call, and close releases the body.
 */
package com.welnodor.sdk.lib.net;

import androidx.annotation.Keep;

import unnamed.HeaderMap;
import unnamed.HttpRequestBuilder;
import unnamed.ParamMap;

@Keep
public abstract class Response {
    public abstract HeaderMap getHeader();
    public abstract ResponseBody getBody();
    public abstract void close();
    public abstract int getCode();
    public abstract boolean isSuccessful();
    public abstract HttpRequestBuilder getRequest();

    @SuppressWarnings("WeakerAccess")
    public abstract ParamMap getParams();
}
