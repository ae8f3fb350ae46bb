/*
 * Decides whether to offer an app update and, if the user accepts, drives the download UI. Builder
 * fills in the context, update info, check interval, icon and toast flag. checkUpdate then
 * compares the installed version code with the offered one, respects the skip-version preference
 * and the last-check time, and posts a release-notes dialog to the main thread. Accepting either
 * opens the app store or binds DownLoadService and shows a progress dialog whose handler receives
 * the download messages. The static accessors let the helper classes share the wrapper's service,
 * handler, progress and connection.
 */
package com.google.android.utils.update;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.utils.MyUtils;
import com.google.android.utils.R;
import com.google.android.utils.server.MySetting;

import unnamed.AppDialog;
import com.blankj.utilcode.util.AppUtils;
import unnamed.PreferenceStore;
import com.blankj.utilcode.util.StringUtils;
import unnamed.ToastUtils;

public class UpdateWrapper {
    public Context context;
    public MySetting.Update update;
    public long checkInterval;
    /**
     * Defaults to true, so the latest-version toast is shown unless the builder turns it off.
     */
    public boolean toastOnLatest = true;
    /**
     * Holds the last whole-percent value written by DownloadServiceConnection. It seeds the
     * notification when the download moves to the background.
     */
    public int progress;
    public int iconRes;
    /**
     * Null until the service connection completes, and again after it is lost. The progress dialog
     * buttons check for this.
     */
    public DownLoadService downloadService;
    public Handler handler;
    /**
     * Custom text for the latest-version toast. When it is empty, the default string resource is
     * shown.
     */
    public String updateMessage;
    public DownloadServiceConnection connection;

    public static Context setContext(UpdateWrapper wrapper, Context context) {
        return wrapper.context = context;
    }

    public static MySetting.Update getUpdate(UpdateWrapper wrapper) {
        return wrapper.update;
    }

    public static MySetting.Update setUpdate(UpdateWrapper wrapper, MySetting.Update update) {
        return wrapper.update = update;
    }

    public static long setCheckInterval(UpdateWrapper wrapper, long checkInterval) {
        return wrapper.checkInterval = checkInterval;
    }

    public static boolean setToastOnLatest(UpdateWrapper wrapper, boolean toastOnLatest) {
        return wrapper.toastOnLatest = toastOnLatest;
    }

    public static int setProgress(UpdateWrapper wrapper, int progress) {
        return wrapper.progress = progress;
    }

    public static DownLoadService setDownloadService(UpdateWrapper wrapper, DownLoadService downloadService) {
        return wrapper.downloadService = downloadService;
    }

    public static DownLoadService getDownloadService(UpdateWrapper wrapper) {
        return wrapper.downloadService;
    }

    public static int getProgress(UpdateWrapper wrapper) {
        return wrapper.progress;
    }

    public static Handler getHandler(UpdateWrapper wrapper) {
        return wrapper.handler;
    }

    public static int setIconRes(UpdateWrapper wrapper, int iconRes) {
        return wrapper.iconRes = iconRes;
    }

    public static int getIconRes(UpdateWrapper wrapper) {
        return wrapper.iconRes;
    }

    /**
     * Private, so instances come only from Builder.
     */
    private UpdateWrapper() {
    }

    /**
     * Returns true only when the update dialog is posted. It returns false when MyUtils says to
     * skip updates, when a check ran within checkInterval milliseconds, when the app is already
     * current, or when a non-forced version was marked as skipped.
     */
    public boolean checkUpdate() {
        if (!MyUtils.shouldSkipUpdate() && !this.isCheckedRecently(this.checkInterval)) {
            int versionCode = AppUtils.getAppVersionCode();
            // An equal or newer installed version counts as latest. For example, installed 42
            // against offered 42 returns false.
            if (versionCode >= this.update.versionCode) {
                if (this.toastOnLatest) {
                    ToastUtils.show(StringUtils.isEmpty(this.updateMessage) ? this.context.getString(R.string.abc_lastest_version_used) : this.updateMessage);
                }

                return false;
            } else {
                // The skip preference applies only to non-forced updates; a forced update is
                // offered even if its code is stored as skipped.
                if (!this.update.forceUpdate && this.update.versionCode == PreferenceStore.getInstance().getInt("PREF_SKIP_VERSION")) {
                    return false;
                } else {
                    // The check time is recorded only when the dialog will be shown, so the
                    // interval counts from the last offer.
                    PublicFunctionUtils.setLastCheckTime(this.context, System.currentTimeMillis());
                    (new Handler(Looper.getMainLooper())).post(() -> {
                        AppDialog.Builder builder = new AppDialog.Builder(this.context);
                        builder.title(this.context.getString(R.string.abc_release_notes) + " " + this.update.versionCode);
                        // Each '#' in the release notes becomes a line break.
                        builder.content(this.update.releaseNotes.replaceAll("#", "\\\n"));
                        builder.cancelable(false);
                        builder.canceledOnTouchOutside(false);
                        builder.positiveText(R.string.abc_download);
                        builder.onPositive((dialog, which) -> {
                            // Without an apkName there is nothing to download, so the store page
                            // for this package opens instead.
                            if (StringUtils.isEmpty(this.update.apkName)) {
                                MyUtils.openAppStore(AppUtils.getAppPackageName(), true);
                            } else {
                                Intent intent = new Intent(this.context, DownLoadService.class);
                                // The connection is kept in this field because
                                // DownloadProgressHandler and the stop button unbind with it.
                                this.context.bindService(intent, this.connection = new DownloadServiceConnection(this), Context.BIND_AUTO_CREATE);
                                AppDialog.Builder progressBuilder = new AppDialog.Builder(this.context);
                                progressBuilder.progress(false, 100, true);
                                progressBuilder.cancelable(false);
                                progressBuilder.canceledOnTouchOutside(false);
                                // Forced updates get no stop or background buttons, so the
                                // progress dialog stays open until the download ends.
                                if (!this.update.forceUpdate) {
                                    progressBuilder.negativeText(R.string.abc_stop);
                                    progressBuilder.positiveText(R.string.abc_background_running);
                                    progressBuilder.onNegative((dialog1, which1) -> {
                                        // Stopped before the service connected: unbinding drops the pending connection
                                        if (this.downloadService != null) {
                                            this.downloadService.cancelTask();
                                        }
                                        this.context.unbindService(this.connection);
                                        ToastUtils.showRes(R.string.abc_stop_loading);
                                    });
                                    progressBuilder.onPositive((dialog1, which1) -> {
                                        if (this.downloadService == null) {
                                            return;
                                        }
                                        // From here on, the service posts progress to the
                                        // notification and opens the installer itself. The last
                                        // known percentage seeds the notification.
                                        this.downloadService.setBackground(true);
                                        this.downloadService.showNotification(this.progress);
                                        ToastUtils.showRes(R.string.abc_background_running);
                                    });
                                }

                                AppDialog progressDialog = progressBuilder.show();
                                dialog.setContent("Done");
                                // The handler is created after bindService is called.
                                // onServiceConnected runs later on the main thread, so the handler
                                // exists before the listener that uses it is installed.
                                this.handler = new DownloadProgressHandler(this, progressDialog);
                            }

                        });
                        if (!this.update.forceUpdate) {
                            builder.negativeText(android.R.string.cancel);
                            // Ticking the box stores this version code as skipped. Unticking it
                            // removes the preference, so a later check offers the version again.
                            builder.checkBoxPrompt(R.string.abc_skip_this_version, false, (layout, checked) -> {
                                if (checked) {
                                    PreferenceStore.getInstance().putInt("PREF_SKIP_VERSION", this.update.versionCode);
                                } else {
                                    PreferenceStore.getInstance().remove("PREF_SKIP_VERSION");
                                }

                            });
                        }

                        builder.show();
                    });
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    public final boolean isCheckedRecently(long interval) {
        long lastCheckTime =  PublicFunctionUtils.getLastCheckTime(this.context);
        long currentTime = System.currentTimeMillis();
        // A check within the interval counts as recent. For example, with an interval of 86400000
        // and a last check 1000 ms ago, this returns true.
        if (currentTime - lastCheckTime <= interval) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each Builder creates one wrapper, and build returns that same instance, so setter calls made
     * after build still change it.
     */
    public static class Builder {
        public UpdateWrapper wrapper;

        public Builder(Context context) {
            UpdateWrapper.setContext(this.wrapper = new UpdateWrapper(), context);
        }

        public UpdateWrapper.Builder checkInterval(long interval) {
            UpdateWrapper.setCheckInterval(this.wrapper, interval);
            return this;
        }

        public UpdateWrapper.Builder iconRes(int iconRes) {
            UpdateWrapper.setIconRes(this.wrapper, iconRes);
            return this;
        }

        public UpdateWrapper.Builder update(MySetting.Update update) {
            UpdateWrapper.setUpdate(this.wrapper, update);
            return this;
        }

        public UpdateWrapper.Builder toastOnLatest(boolean toastOnLatest) {
            UpdateWrapper.setToastOnLatest(this.wrapper, toastOnLatest);
            return this;
        }

        public UpdateWrapper build() {
            return this.wrapper;
        }
    }
}
