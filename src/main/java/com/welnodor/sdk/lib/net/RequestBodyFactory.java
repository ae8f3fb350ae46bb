/*
 * Lazily resolved singleton that builds RequestBody instances. The implementation is looked up
 * through ImplUtil on the first getInstance call and cached in sInstance.
 */
package com.welnodor.sdk.lib.net;

import androidx.annotation.Keep;

import com.welnodor.sdk.lib.protocol.impl.ImplUtil;

@Keep
public abstract class RequestBodyFactory {
    public static RequestBodyFactory sInstance = null;

    public RequestBodyFactory() {
    }

    public static RequestBodyFactory getInstance() {
        // The lookup runs once; later calls reuse the cached instance.
        if (null == sInstance) {
            sInstance = ImplUtil.getInstance(RequestBodyFactory.class);
        }
        return sInstance;
    }

    public abstract RequestBody createRequestBody(String contentType);
}
