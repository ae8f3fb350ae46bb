/*
 * Holds a content type and builds the real okhttp3 body from it when content is supplied;
 * getRealRequestBody hands out that inner body. Each setBody call replaces the previous inner
 * body. The content type string is parsed with MediaType.parse on every call.
 */
package com.welnodor.sdk.lib.net;

import androidx.annotation.Keep;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;

import okio.BufferedSink;

/**
 *
 * 包装okhttp3.RequestBody
 *
 */

@Keep
public class RequestBodyImpl extends RequestBody {

    public String mContentType;
    /**
     * Null until one of the setBody overloads runs.
     */
    public okhttp3.RequestBody mRealRequestBody;

    public RequestBodyImpl(String contentType) {
        this.mContentType = contentType;
    }

    public okhttp3.RequestBody getRealRequestBody(){
        return mRealRequestBody;
    }

    @Override
    public RequestBody setBody(String content) {
        mRealRequestBody = okhttp3.RequestBody.create(MediaType.parse(mContentType),content);
        return this;
    }

    @Override
    public RequestBody setBody(byte[] content) {
        mRealRequestBody = okhttp3.RequestBody.create(MediaType.parse(mContentType),content);
        return this;
    }

    /**
     * Sends only byteCount bytes starting at offset; for example, offset 2 and byteCount 3 on a
     * 10-byte array send bytes 2 to 4.
     */
    public RequestBody setBody(byte[] content,int offset, int byteCount) {
        mRealRequestBody = okhttp3.RequestBody.create(MediaType.parse(mContentType),content,offset,byteCount);
        return this;
    }

    @Override
    public RequestBody setBody(File content) {
        mRealRequestBody = okhttp3.RequestBody.create(MediaType.parse(mContentType),content);
        return this;
    }

    @Override
    public MediaType contentType() {
        return null;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {

    }
}
