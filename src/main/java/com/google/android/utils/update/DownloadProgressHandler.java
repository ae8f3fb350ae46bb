/*
 * Applies download events delivered through the wrapper's handler. Code 1000 moves the progress
 * dialog and 1001 opens the installer for the downloaded APK. Both 1001 and 1002 show a toast,
 * close the dialog and unbind the download service. The messages come from the listener that
 * DownloadServiceConnection installs.
 */
package com.google.android.utils.update;

import android.os.Handler;
import android.os.Message;

import com.google.android.utils.MyUtils;
import com.google.android.utils.R;

import java.io.File;

import unnamed.AppDialog;
import com.blankj.utilcode.util.ActivityUtils;
import unnamed.ToastUtils;

public class DownloadProgressHandler extends Handler {
    public final UpdateWrapper wrapper;
    public final AppDialog dialog;

    public DownloadProgressHandler(UpdateWrapper wrapper, AppDialog progressDialog) {
        this.wrapper = wrapper;
        this.dialog = progressDialog;
    }

    // 1000: progress, 1001: download finished, 1002: download failed
    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 1000:
                this.dialog.setProgress(message.arg1);
                break;
            case 1001:
                // The file path is rebuilt from the update's apkName through MyUtils.getApkPath.
                ActivityUtils.startActivity(MyUtils.getInstallIntent(new File(MyUtils.getApkPath(UpdateWrapper.getUpdate(wrapper).apkName))));
                ToastUtils.showRes(R.string.abc_download_successful);
                this.dialog.dismiss();
                // Unbinding with wrapper.connection, the same connection used when the download
                // started, ends this download session.
                this.wrapper.context.unbindService(this.wrapper.connection);
                break;
            case 1002:
                ToastUtils.showRes(R.string.abc_error_loading);
                this.dialog.dismiss();
                this.wrapper.context.unbindService(this.wrapper.connection);
        }

    }
}
