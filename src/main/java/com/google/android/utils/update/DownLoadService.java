/*
 * Runs an APK download in a bound service and sends its progress either to the bound client's
 * listener or to a status-bar notification. A client binds, gets the service through
 * DownLoadBinder, registers a ProgressListener, then calls startDownload. On every callback from
 * DownLoadTask, the inner listener checks the background flag. While that flag is false, success,
 * error and progress go to the client listener. Once it is true, progress drives the notification
 * with id 0, and success opens the installer for the saved file.
 */
package com.google.android.utils.update;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.google.android.utils.MyUtils;
import com.google.android.utils.R;
import com.google.android.utils.language.LBaseService;

import java.io.File;

import unnamed.NotificationHelper;

public class DownLoadService extends LBaseService {
    /**
     * Set by setBackground. When true, the service reports through the notification and opens the
     * installer itself instead of calling the client listener.
     */
    public boolean background = false;
    /**
     * A value of 0 means no icon was set, and showNotification then falls back to the app icon.
     */
    public int iconRes;
    public final DownLoadService.DownLoadBinder binder = new DownLoadService.DownLoadBinder();
    public DownLoadTask task;
    /**
     * Null until the first notification is built. updateNotification uses this to choose between
     * building a notification and updating the existing one.
     */
    public NotificationHelper.NotificationBuilder notificationBuilder;
    public NotificationManager notificationManager;
    public DownLoadTask.ProgressListener progressListener;
    /**
     * Computed from the download URL in startDownload and read on success to build the install
     * intent.
     */
    public String filePath;

    public DownLoadService() {
    }

    public static NotificationManager getNotificationManager(DownLoadService service) {
        return service.notificationManager;
    }

    public static boolean isBackground(DownLoadService service) {
        return service.background;
    }

    public static String getFilePath(DownLoadService service) {
        return service.filePath;
    }

    public static void dismissNotification(DownLoadService service) {
        service.cancelNotification();
    }

    public static DownLoadTask.ProgressListener getProgressListener(DownLoadService service) {
        return service.progressListener;
    }

    public static void postProgress(DownLoadService service, int progress) {
        service.updateNotification(progress);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The notification methods below rely on this, so they assume onCreate has already run.
        this.notificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void cancelTask() {
        // Expects startDownload to have run, because task is null before that and after an earlier
        // cancel.
        this.task.interrupt();
        this.task = null;
    }

    public final void cancelNotification() {
        // Every notification of this service uses id 0, so this removes whichever progress
        // notification is showing.
        this.notificationManager.cancel(0);
    }

    public void startDownload(final String apkUrl) {
        // The same path is stored in filePath and given to the task, so the installer later opens
        // the file the task writes.
        String path = MyUtils.getApkPath(apkUrl);
        this.filePath = path;
        this.task = new DownLoadTask(path, apkUrl, new DownLoadTask.ProgressListener() {
            @Override
            public void onSuccess() {
                DownLoadService.getNotificationManager(DownLoadService.this).cancel(0);
                // In background mode the service opens the installer itself; otherwise the client
                // listener decides what happens next.
                if (DownLoadService.isBackground(DownLoadService.this)) {
                    DownLoadService.this.startActivity(MyUtils.getInstallIntent(new File(DownLoadService.getFilePath(DownLoadService.this))));
                } else if (DownLoadService.getProgressListener(DownLoadService.this) != null) {
                    DownLoadService.getProgressListener(DownLoadService.this).onSuccess();
                }

            }

            @Override
            public void onError() {
                if (DownLoadService.getProgressListener(DownLoadService.this) != null) {
                    DownLoadService.getProgressListener(DownLoadService.this).onError();
                }

                DownLoadService.dismissNotification(DownLoadService.this);
            }

            @Override
            public void onProgress(long bytesRead, long contentLength) {
                if (DownLoadService.isBackground(DownLoadService.this)) {
                    // Whole-percent progress is computed in long so large files do not overflow.
                    // For example, 512000 of 2048000 bytes gives 100*512000/2048000 = 25.
                    int percent = (int)(100L * bytesRead / contentLength);
                    // A value of 0 is raised to 1, so the bar is never empty once bytes arrive.
                    // For example, 3000 of 2048000 bytes gives 0 and is shown as 1.
                    if (percent < 1) {
                        percent = 1;
                    }

                    DownLoadService.postProgress(DownLoadService.this, percent);
                } else if (DownLoadService.getProgressListener(DownLoadService.this) != null) {
                    DownLoadService.getProgressListener(DownLoadService.this).onProgress(bytesRead, contentLength);
                }

            }
        });
        this.task.start();
    }

    public void showNotification(int progress) {
        // Each call creates a new builder on channel "downloadApk" and replaces the previous one,
        // so later updateNotification calls change this notification.
        this.notificationBuilder = new NotificationHelper.NotificationBuilder(this, "downloadApk");
        this.notificationBuilder.setContentTitle(this.getResources().getString(R.string.abc_download));
        this.notificationBuilder.setContentText(this.getResources().getString(R.string.abc_loading));
        int icon = this.iconRes;
        if (icon == 0) {
            icon = R.drawable.app_icon;
        }

        this.notificationBuilder.setSmallIcon(icon);
        // The maximum is 100, matching the whole-percent values from onProgress; false makes the
        // bar determinate.
        this.notificationBuilder.setProgress(100, progress, false);
        this.notificationManager.notify(0, this.notificationBuilder.build());
    }

    public void setBackground(boolean background) {
        this.background = background;
    }

    public void setProgressListener(DownLoadTask.ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public final void updateNotification(int progress) {
        // The first background progress value builds the notification. Later values only move the
        // bar and re-post it under id 0.
        if (this.notificationBuilder == null) {
            this.showNotification(progress);
        } else {
            this.notificationBuilder.setProgress(100, progress, false);
            this.notificationManager.notify(0, this.notificationBuilder.build());
        }
    }

    public class DownLoadBinder extends Binder {
        public DownLoadBinder() {
        }

        /**
         * Returns the service object itself, so a bound client can call its methods directly.
         */
        public DownLoadService getService() {
            return DownLoadService.this;
        }
    }
}
