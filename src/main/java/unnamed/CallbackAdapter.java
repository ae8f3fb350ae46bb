/*
 * Wraps a String result callback so it can be passed where a Response callback is expected.
 * onStart is forwarded unchanged, and success and failure each pass the response through bodyOf
 * first.
 */
package unnamed;

import android.content.Context;

import com.welnodor.sdk.lib.net.NetManager;
import com.welnodor.sdk.lib.net.Response;

/**
 * Hands a Response callback's results on to a String callback as the body text.
 */
public class CallbackAdapter implements NetManager.ResultCallback<Response> {

    public final NetManager.ResultCallback<String> callback;

    public CallbackAdapter(NetManager.ResultCallback<String> callback) {
        this.callback = callback;
    }

    @Override
    public void onStart(Context context) {
        callback.onStart(context);
    }

    @Override
    public void onSuccess(Context context, Response response) {
        callback.onSuccess(context, bodyOf(response));
    }

    @Override
    public void onFailure(Context context, Response response) {
        callback.onFailure(context, bodyOf(response));
    }

    // A failed connection has no body: "" as fastRequestString gives.
    public static String bodyOf(Response response) {
        // A null response and a missing body lead to the same result, so the String callback
        // cannot tell them apart.
        return response == null || response.getBody() == null ? "" : response.getBody().string();
    }
}
