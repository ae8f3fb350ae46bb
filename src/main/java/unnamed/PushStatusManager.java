/*
 * Keeps the latest push of each type and launches a popup for it. init sends notification events
 * and popup clicks to one tracker by setting two static listener fields. recordPush stores the
 * data and then starts AqiAlertPopup or WeatherAlertPopup with that data as the extra "popData".
 * clearPush, which onNotificationOpened also reaches, drops the stored entry.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.welnodor.sdk.lib.basewidget.pop.receiver.NotificationEventReceiver;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the pushes on show and opens the popup of each new one; the tracker handles their clicks.
 */
public class PushStatusManager {
    public enum PushType {AQI, WEATHER_CONDITION}

    public static final PushStatusManager instance = new PushStatusManager();

    /**
     * The map is keyed by type, so a newer push of the same type replaces the older one.
     */
    public final Map<PushType, Parcelable> pushes = new HashMap<>();

    public static PushStatusManager getInstance() {
        return instance;
    }

    public void init(Context context, AnalyticsTracker2 tracker) {
        NotificationEventReceiver.setListener(tracker);
        BasePopupActivity.tracker = tracker;
    }

    public synchronized void recordPush(Context context, PushType type, Parcelable data) {
        pushes.put(type, data);
        Intent intent = new Intent(context, type == PushType.AQI ? AqiAlertPopup.class : WeatherAlertPopup.class);
        intent.putExtra("popData", data);
        // NEW_TASK lets the popup start from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public synchronized void clearPush(PushType type) {
        pushes.remove(type);
    }

    public void onNotificationOpened(PushType type) {
        clearPush(type);
    }
}
