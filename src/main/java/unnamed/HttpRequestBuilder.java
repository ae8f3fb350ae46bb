/*
 * Holds the parts of an HTTP request (URL, HeaderMap, ParamMap, RequestOptions method and
 * RequestBody) and sets them through chained setters that return the same builder. Matching
 * getters read them back. The method starts as RequestOptions.GET.
 */
package unnamed;

import com.welnodor.sdk.lib.net.RequestBody;

public final class HttpRequestBuilder {
    public String url;
    public HeaderMap callback;
    public ParamMap listener;
    public RequestOptions method;
    public RequestBody body;

    public HttpRequestBuilder() {
        method = RequestOptions.GET;
    }

    public HttpRequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestBody getBody(){
        return this.body;
    }

    public HeaderMap getCallback(){
        return this.callback;
    }

    public RequestOptions getMethod(){
        return this.method;
    }

    public ParamMap getListener(){
        return this.listener;
    }

    public String getUrl(){
        return this.url;
    }

    public HttpRequestBuilder setMethod(RequestOptions method) {
        // A null argument is ignored, so setMethod cannot clear the method back to null.
        if (null != method) {
            this.method = method;
        }

        return this;
    }

    public HttpRequestBuilder setListener(ParamMap listener) {
        this.listener = listener;
        return this;
    }

    public HttpRequestBuilder setCallback(HeaderMap callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Checks nothing and returns true whatever the fields hold.
     */
    public boolean isValid(){
        return true;
    }
}
