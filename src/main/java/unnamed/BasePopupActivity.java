/*
 * On creation it calls initLayout, initViews and bindData in that order. Subclasses therefore set
 * the content view before looking up views, and fill the views last.
 */
package unnamed;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Base of the push popups: layout, views, then the data from the starting intent's extras.
 */
public abstract class BasePopupActivity extends Activity {
    /**
     * Static, so one tracker serves all popups and outlives each activity.
     */
    public static AnalyticsTracker2 tracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        initViews();
        Bundle extras = getIntent().getExtras();
        // bindData never gets null: an intent without extras yields an empty Bundle.
        bindData(extras != null ? extras : new Bundle());
    }

    public abstract void initLayout();

    public abstract void initViews();

    public abstract void bindData(Bundle data);

    public void setContentLayout(int layoutId) {
        setContentView(layoutId);
    }

    public View findView(int id) {
        return findViewById(id);
    }

    // Removes the push notification this popup stands for
    public void dismissPop(int notificationId) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService may return null, in which case the notification stays.
        if (manager != null) {
            manager.cancel(notificationId);
        }
    }

    public void closePopup() {
        finish();
    }
}
