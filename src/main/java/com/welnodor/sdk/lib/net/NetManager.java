package com.welnodor.sdk.lib.net;

import android.content.Context;

import androidx.annotation.Keep;

import com.welnodor.sdk.lib.protocol.impl.ImplUtil;

import unnamed.HeaderMap;
import unnamed.HttpRequestBuilder;
import unnamed.ParamMap;
import unnamed.RequestOptions;

@Keep
public abstract class NetManager {
    /**
     * Nothing is cached here; the returned instance is whatever ImplUtil supplies.
     */
    public static NetManager getInstance() {
        return ImplUtil.getInstance(NetManager.class);
    }

    /**
     * Call this before setDeviceId, getDeviceId or any request. In the implementation those all
     * use the NetCall that init creates.
     */
    public abstract NetManager init(Context context, String identify);

    /**
     * The map is stored as given. In the implementation, getGlobalHeader hands back a clone.
     */
    public abstract NetManager setGlobalHeader(HeaderMap header);

    public abstract HeaderMap getGlobalHeader();

    /**
     * Stored as given, like the global header; the getter returns a clone.
     */
    public abstract NetManager setGlobalParams(ParamMap params);

    public abstract ParamMap getGlobalParams();

    public abstract NetManager setDeviceId(String deviceId);

    public abstract String getDeviceId();

    /**
     * 发起网络请求
     * @param context 上下文
     * @param builder Builder
     * @return Response 内部请求不会走线程网络请求， 若走子线程网络请求请使用 requestAsync
     */
    public abstract Response request(Context context, HttpRequestBuilder builder);

    /**
     * 发起网络请求
     * @param context 上下文
     * @param builder Builder
     * @param callback 网络请求回调 ResultCallback
     */
    public abstract void requestAsync(Context context, HttpRequestBuilder builder, ResultCallback<Response> callback);

    /**
     * fastRequst内部请求不会走线程网络请求， 若走子线程网络请求请使用 fastRequestStringAsync
     * @param context, 上下文
     * @param url, 网络请求url, 不可未空
     * @param method, 请求类型
     * @param headers, 请求头
     * @param params, 请求参数
     * @return 返回请求返回内容
     */
    public abstract String fastRequestString(Context context, String url, RequestOptions method, HeaderMap headers, ParamMap params);

    /**
     * 异步发起网络请求
     * @param context 上下文
     * @param url 网络请求url, 不可未空
     * @param method 请求类型
     * @param headers 请求头
     * @param params 请求参数
     * @param callback 网络请求回调 ResultCallback
     */
    public abstract void fastRequestStringAsync(Context context, String url, RequestOptions method, HeaderMap headers, ParamMap params, ResultCallback<String> callback);
    /**
     * 网络请求 ResultCallback
     */
    public interface ResultCallback<Result> {
        /**
         * 网络请求开始
         * @param context 上下文
         */
        void onStart(Context context);

        /**
         * 网络请求成功
         * @param context 上下文
         * @param response 请求结果对象, 若是fastRequest 则是result对象
         */
        void onSuccess(Context context, Result response);

        /**
         * 网络请求失败
         * @param context 上下文
         * @param response 请求结果对象, 若是fastRequest 则是result对象
         */
        void onFailure(Context context, Result response);
    }
}
