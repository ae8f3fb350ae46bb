/*
 * Wraps an okhttp3 response body, passing each read through and allowing the inner body to be
 * null.
 */
package com.welnodor.sdk.lib.net;

import androidx.annotation.Keep;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

/**
 * 包装okhttp3的ResponseBody
 */
@Keep
public class ResponseBodyImpl extends ResponseBody {

    public okhttp3.ResponseBody responseBody;

    public ResponseBodyImpl(okhttp3.ResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    @Override
    public InputStream byteStream() {
        // With a null inner body, the stream, bytes and reader methods give null, while string
        // gives "".
        return responseBody == null ? null : responseBody.byteStream();
    }

    @Override
    public byte[] bytes() {
        // An IOException while reading is printed and becomes null here, or "" in string, so
        // callers never see the exception.
        try {
            return responseBody == null ? null : responseBody.bytes();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Reader charStream() {
        return responseBody == null ? null : responseBody.charStream();
    }

    @Override
    public void close() {
        if (responseBody != null) {
            responseBody.close();
        }
    }

    @Override
    public String string() {
        try {
            return responseBody == null ? "" : responseBody.string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
}
