/*
 * Abstract response body that callers read as a byte stream, a byte array, a character reader or a
 * string, then close.
 */
package com.welnodor.sdk.lib.net;

import androidx.annotation.Keep;

import java.io.InputStream;
import java.io.Reader;

/**
 * Body of a Response; the implementation wraps okhttp's body.
 */
@Keep
public abstract class ResponseBody {
    public abstract InputStream byteStream();

    public abstract byte[] bytes();

    public abstract Reader charStream();

    public abstract void close();

    public abstract String string();
}
