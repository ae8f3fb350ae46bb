/*
 * Builds and runs HTTP calls. request merges the global and per-request headers and params, turns
 * them into an okhttp request, runs it synchronously and wraps the result in a ResponseImpl.
 * requestAsync does the same on a shared thread pool and routes the outcome to a callback. init
 * must run first, because it creates the client and the header builder that request relies on.
 */
package unnamed;

import android.content.Context;

import com.welnodor.sdk.lib.net.NetManager;
import com.welnodor.sdk.lib.net.RequestBodyImpl;
import com.welnodor.sdk.lib.net.Response;
import com.welnodor.sdk.lib.net.ResponseImpl;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Does the requests of NetManagerImpl over one OkHttpClient. A failed connection gives a
 * ResponseImpl without an okhttp response (code -1, no body).
 */
public class NetCall {

    // Used when AppPrefs holds no timeout (0, which okhttp would read as none).
    public static final long DEFAULT_TIMEOUT = 15000L;

    /**
     * Shared by every instance. A cached pool creates threads as needed and reuses idle ones, so
     * concurrent async requests do not queue behind one another.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    public OkHttpClient client;
    public RequestHeaderBuilder headerBuilder;
    public String deviceId;

    /**
     * Timeouts are read from AppPrefs only here; a later preference change takes effect on the
     * next init.
     */
    public void init(Context context) {
        headerBuilder = new RequestHeaderBuilder(context);
        client = new OkHttpClient.Builder()
                .addInterceptor(new NetworkInterceptor())
                .connectTimeout(timeout(AppPrefs.getConnectTimeout(context)), TimeUnit.MILLISECONDS)
                .readTimeout(timeout(AppPrefs.getReadTimeout(context)), TimeUnit.MILLISECONDS)
                .writeTimeout(timeout(AppPrefs.getWriteTimeout(context)), TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * Example: 8000 stays 8000, while 0 or -5 becomes 15000.
     */
    public static long timeout(long millis) {
        return millis > 0 ? millis : DEFAULT_TIMEOUT;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Response request(Context context, HttpRequestBuilder builder) {
        // The global header and params come first; the request's own entries override them.
        HeaderMap headers = new HeaderMap();
        ParamMap params = new ParamMap();
        NetManager manager = NetManager.getInstance();
        putAll(headers, manager.getGlobalHeader());
        // builder.getCallback() supplies this request's headers and builder.getListener() its
        // params. Each is applied after the globals, so a shared key takes the request's value.
        putAll(headers, builder.getCallback());
        putAll(params, manager.getGlobalParams());
        putAll(params, builder.getListener());

        ResponseImpl response = new ResponseImpl();
        response.setRequest(builder);
        response.setParams(params);
        try {
            // User-Agent is set first; a header of the same name in the merged map replaces it,
            // since header() overwrites.
            Request.Builder request = new Request.Builder().header("User-Agent", headerBuilder.getUserAgent(context));
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                request.header(entry.getKey(), entry.getValue());
            }
            HttpUrl.Builder url = HttpUrl.get(builder.getUrl()).newBuilder();
            // Only a RequestBodyImpl is unwrapped; any other body type is treated as no body.
            okhttp3.RequestBody body = builder.getBody() instanceof RequestBodyImpl
                    ? ((RequestBodyImpl) builder.getBody()).getRealRequestBody() : null;
            // Example: a POST with params {a=1} and no body sends a=1 form-encoded, while a GET or
            // a POST with a body appends ?a=1 to the URL.
            if (builder.getMethod() == RequestOptions.POST && body == null) {
                // A POST without a body sends its params as a form; otherwise they go in the query.
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    form.add(entry.getKey(), entry.getValue());
                }
                body = form.build();
            } else {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    url.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            // Without this call okhttp sends a GET.
            if (builder.getMethod() == RequestOptions.POST) {
                request.post(body);
            }
            // Blocks the calling thread until the response headers arrive or a timeout fires. The
            // body stays open, so whoever ends up with the returned response must close it.
            okhttp3.Response okResponse = client.newCall(request.url(url.build()).build()).execute();
            response.setOkHttpResponse(okResponse);
            HeaderMap responseHeaders = new HeaderMap();
            // A repeated header keeps only its last value, because header(name) returns the last
            // one and the map holds one value per name.
            for (String name : okResponse.headers().names()) {
                responseHeaders.put(name, okResponse.header(name));
            }
            response.setHeaders(responseHeaders);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    public void requestAsync(final Context context, final HttpRequestBuilder builder,
                             final NetManager.ResultCallback<Response> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Every callback runs on the pool thread, not the caller's, so UI work inside them
                // has to be posted to the main thread.
                if (callback != null) {
                    callback.onStart(context);
                }
                Response response = request(context, builder);
                // With no callback nobody else owns the response, so it is closed here; with a
                // callback, closing it is left to onSuccess or onFailure.
                if (callback == null) {
                    response.close();
                } else if (response.isSuccessful()) {
                    callback.onSuccess(context, response);
                } else {
                    callback.onFailure(context, response);
                }
            }
        });
    }

    /**
     * A null map is skipped, and each call overwrites keys that an earlier call put.
     */
    public static void putAll(Map<String, String> target, Map<String, String> source) {
        if (source != null) {
            target.putAll(source);
        }
    }
}
