/*
 * Supplies a notification builder that also registers its own channel, so callers only pass a
 * channel id and never create the channel themselves.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationHelper {
    // A NotificationCompat.Builder whose channel is created (named after the app, low importance: no
    // sound on progress and ongoing updates) on API 26+.
    public static class NotificationBuilder extends NotificationCompat.Builder {
        public NotificationBuilder(Context context, String channelId) {
            super(context, channelId);
            // Notification channels exist only from API 26; on older versions the compat builder
            // accepts the id and nothing else is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // This runs on every construction; Android keeps one channel per id, so building
                // again with the same id adds no new channel.
                manager.createNotificationChannel(new NotificationChannel(channelId,
                        context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_LOW));
            }
        }
    }
}
