/*
 * Concrete NetManager that hands every request to one NetCall, created on the first init. Global
 * headers and params are stored as given and read back through clone. The fast string methods wrap
 * the url, method, headers and params in a new HttpRequestBuilder before going through request or
 * requestAsync. Methods that use mNetManagerCall need init to have run first with a non-null
 * context.
 */
package com.welnodor.sdk.lib.net;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;

import unnamed.CallbackAdapter;
import unnamed.HeaderMap;
import unnamed.HttpRequestBuilder;
import unnamed.NetCall;
import unnamed.ParamMap;
import unnamed.RequestOptions;

@Keep
public class NetManagerImpl extends NetManager {

    public Context mApplicationContext;
    public NetCall mNetManagerCall;
    public HeaderMap mGlobalHeader;
    public ParamMap mGlobalParams;

    @Override
    public synchronized NetManager init(Context context, String identify) {
        // Only the first init with a non-null context takes effect; later calls, and calls with a
        // null context, just return this.
        if (null == mApplicationContext && null != context) {
            // An Application is kept as it is; any other context is replaced by its application
            // context, so no activity is held.
            if (context instanceof Application) {
                mApplicationContext = context;
            } else {
                mApplicationContext = context.getApplicationContext();
            }
            mNetManagerCall = new NetCall();
            mNetManagerCall.init(mApplicationContext);
        }
        return this;
    }


    @Override
    public synchronized NetManager setGlobalHeader(HeaderMap header) {
        this.mGlobalHeader = header;
        return this;
    }

    @Override
    public synchronized HeaderMap getGlobalHeader() {
        // Returns the result of clone() on the stored map, or null if no header map was set.
        return null == mGlobalHeader ? null : (HeaderMap) mGlobalHeader.clone();
    }

    @Override
    public synchronized NetManager setGlobalParams(ParamMap params) {
        this.mGlobalParams = params;
        return this;
    }

    @Override
    public synchronized ParamMap getGlobalParams() {
        return null == mGlobalParams ? null : (ParamMap) mGlobalParams.clone();
    }

    @Override
    public NetManager setDeviceId(String deviceId) {
        mNetManagerCall.setDeviceId(deviceId);
        return this;
    }

    @Override
    public String getDeviceId() {
        return mNetManagerCall.getDeviceId();
    }

    @Override
    public Response request(Context context, HttpRequestBuilder builder) {
        return mNetManagerCall.request(context, builder);
    }

    @Override
    public void requestAsync(Context context, HttpRequestBuilder builder, ResultCallback<Response> callback) {
        mNetManagerCall.requestAsync(context, builder, callback);
    }

    @Override
    public String fastRequestString(Context context, String url, RequestOptions method, HeaderMap headers, ParamMap params) {
        // result starts as the empty string, so a null response or a failed status gives "" rather
        // than null.
        String result = "";
        HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
        requestBuilder.setUrl(url);
        requestBuilder.setMethod(method);
        // The headers go in through setCallback and the params through setListener on the builder.
        requestBuilder.setCallback(headers);
        requestBuilder.setListener(params);

        Response response = request(context, requestBuilder);
        if (null != response && response.isSuccessful()) {
            result = response.getBody().string();
        }
        return result;
    }

    @Override
    public void fastRequestStringAsync(Context context, String url, RequestOptions method, HeaderMap headers, ParamMap params, ResultCallback<String> callback) {
        HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
        requestBuilder.setUrl(url);
        requestBuilder.setMethod(method);
        requestBuilder.setCallback(headers);
        requestBuilder.setListener(params);

        // The String callback is wrapped in a CallbackAdapter for requestAsync; a null callback is
        // passed on as null.
        CallbackAdapter adapterCallback = null == callback ? null : new CallbackAdapter(callback);
        requestAsync(context, requestBuilder, adapterCallback);
    }
}
