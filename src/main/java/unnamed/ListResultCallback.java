/*
 * Asynchronous callback delivering a typed list together with a status code and extras.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

public interface ListResultCallback<T> {

    /**
     * code and bundle carry the status and extras that go with the list.
     */
    void onResult(Context context, int code, List<T> list, Bundle bundle);
}
