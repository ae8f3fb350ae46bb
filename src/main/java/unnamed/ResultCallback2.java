package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

public interface ResultCallback2<T> {

    /**
     * code and bundle carry the status and extras that go with the list.
     */
    void onResult(Context context, int code, List<T> list, Bundle bundle);
}
