/*
 * Mutable Response filled in by setters. setOkHttpResponse stores the okhttp3 response and wraps
 * its body; headers, request and params are set separately. The status code and success flag come
 * from the stored okhttp3 response.
 */
package com.welnodor.sdk.lib.net;

import androidx.annotation.Keep;

import unnamed.HeaderMap;
import unnamed.HttpRequestBuilder;
import unnamed.ParamMap;

@Keep
public class ResponseImpl extends Response {

    public ResponseBody responseBody;
    public HeaderMap headers;
    public okhttp3.Response response;
    public ParamMap params;
    public HttpRequestBuilder request;


    public ResponseImpl() {
    }

    @Override
    public HeaderMap getHeader() {
        return headers;
    }

    @Override
    public ResponseBody getBody() {
        return responseBody;
    }

    @Override
    public void close() {
        if (responseBody != null) {
            responseBody.close();
        }
    }

    @Override
    public int getCode() {
        // With no okhttp3 response set, the code is -1 and isSuccessful is false.
        return response == null ? -1 : response.code();
    }

    @Override
    public boolean isSuccessful() {
        return null != response && response.isSuccessful();
    }

    @Override
    public HttpRequestBuilder getRequest() {
        return request;
    }

    @Override
    public ParamMap getParams() {
        return params;
    }

    public void setHeaders(HeaderMap headers) {
        this.headers = headers;
    }

    public void setOkHttpResponse(okhttp3.Response response){
        this.response = response;
        if (response != null) {
            // The body wrapper is rebuilt on each call and cleared when the response is null, so
            // it follows the stored response.
            responseBody = new ResponseBodyImpl(response.body());
        } else {
            responseBody = null;
        }
    }

    public void setRequest(HttpRequestBuilder request) {
        this.request = request;
    }

    public void setParams(ParamMap params) {
        this.params = params;
    }
}
