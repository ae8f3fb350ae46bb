/*
 * Connects UpdateWrapper to DownLoadService once binding completes. It stores the service in the
 * wrapper, installs a listener that turns task callbacks into messages for the wrapper's handler,
 * and then starts the download. Progress is also kept in wrapper.progress, so switching to
 * background mode can show the current percentage in the notification. The wrapper's handler must
 * be set before any callback arrives, because every listener method reads it.
 */
package com.google.android.utils.update;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;

import com.google.android.utils.MyConstants;
import com.google.android.utils.MyUtils;

import com.blankj.utilcode.util.AppUtils;

public class DownloadServiceConnection implements ServiceConnection {
    public final UpdateWrapper wrapper;

    public DownloadServiceConnection(UpdateWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast holds because DownLoadService.onBind always returns its DownLoadBinder.
        DownLoadService.DownLoadBinder binder = (DownLoadService.DownLoadBinder)service;
        UpdateWrapper.setDownloadService(this.wrapper, binder.getService());
        UpdateWrapper.getDownloadService(this.wrapper).setProgressListener(new DownLoadTask.ProgressListener() {
            @Override
            public void onSuccess() {
                UpdateWrapper.getHandler(wrapper).sendEmptyMessage(1001);
            }

            @Override
            public void onError() {
                UpdateWrapper.getHandler(wrapper).sendEmptyMessage(1002);
            }

            @Override
            public void onProgress(long bytesRead, long contentLength) {
                // Uses the same whole-percent rule as the service. For example, 1 of 300 bytes
                // gives 0, which is then raised to 1.
                UpdateWrapper.setProgress(wrapper, (int)(100L * bytesRead / contentLength));
                if (UpdateWrapper.getProgress(wrapper) < 1) {
                    UpdateWrapper.setProgress(wrapper, 1);
                }

                // Obtaining the message from the handler sets its target, so sendToTarget delivers
                // it to DownloadProgressHandler. arg1 carries the percentage and the bundle
                // carries the raw byte counts.
                Message message = UpdateWrapper.getHandler(wrapper).obtainMessage();
                message.what = 1000;
                message.arg1 = UpdateWrapper.getProgress(wrapper);
                Bundle bundle = new Bundle();
                bundle.putLong("bytesRead", bytesRead);
                bundle.putLong("contentLength", contentLength);
                message.setData(bundle);
                message.sendToTarget();
            }
        });
        // Download path: server base + "newconfig/" + encoded package name without a "pro" suffix + "/" + apk name.
        UpdateWrapper.getDownloadService(this.wrapper).startDownload(MyConstants.BASE_URL + "newconfig/" + MyUtils.encodeName(AppUtils.getAppPackageName().replaceFirst("\\.pro$", "").replaceFirst("pro$", "")) + "/" + UpdateWrapper.getUpdate(this.wrapper).apkName);
        // The icon is set after the download starts. It is read only when the first notification
        // is built.
        UpdateWrapper.getDownloadService(this.wrapper).setIconRes(UpdateWrapper.getIconRes(this.wrapper));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing the field makes the stop and background buttons skip the service.
        UpdateWrapper.setDownloadService(this.wrapper, null);
    }
}
