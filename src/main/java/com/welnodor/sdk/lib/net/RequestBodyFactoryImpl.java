/*
 * Factory implementation that returns a new RequestBodyImpl for the given content type.
 */
package com.welnodor.sdk.lib.net;

import androidx.annotation.Keep;

@Keep
public class RequestBodyFactoryImpl extends RequestBodyFactory {

    @Override
    public RequestBody createRequestBody(String contentType) {
        return new RequestBodyImpl(contentType);
    }
}
