/*
 * Abstract okhttp3 request body whose concrete form comes from RequestBodyFactory. create asks the
 * factory for a body of the given content type, and a setBody overload then supplies the content
 * as text, bytes or a file.
 */
package com.welnodor.sdk.lib.net;

import androidx.annotation.Keep;

import java.io.File;

@Keep
public abstract class RequestBody extends okhttp3.RequestBody {

    public RequestBody() {
    }

    public static RequestBody create(String contentType) {
        return RequestBodyFactory.getInstance().createRequestBody(contentType);
    }

    public abstract RequestBody setBody(String content);

    public abstract RequestBody setBody(byte[] content);

    public abstract RequestBody setBody(File content);

}
