/*
 * Defines the abstract first-run flow that a host screen drives: a factory returns the concrete
 * implementation, chained setters supply an app id and a phase callback, and the host receives the
 * flow's view through ProcessHost. The implementation reads the callback at each phase change and
 * the app id when the animation phase starts, so values set later only affect later phases.
 */
package com.welnodor.sdk.lib.widget.process;

import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

@Keep
public abstract class WidgetProcess {

    /**
     * Request code passed with the location permission request, so a permission result can be
     * matched to it.
     */
    public static final int REQUEST_CODE_REQUEST_PERMISSION = 1001;
    public Context mContext;
    public ProcessHost mWidgetProcessActivity;
    public String mAppId;
    public ProcessCallback mCallBack;
    public boolean isBatteryFuncOpen = false;

    public interface ProcessHost {
        public void onAddProcessView(View view);
    }


    public WidgetProcess(Context context, ProcessHost processActivity) {
        mContext = context;
        mWidgetProcessActivity = processActivity;
    }

    public static WidgetProcess createWidgetProcess(Context context, ProcessHost processActivity) {
        return new WidgetProcessImpl(context, processActivity);
    }

    public final WidgetProcess setAdAppId(String appId) {
        mAppId = appId;
        return this;
    }

    public final WidgetProcess setCallBack(ProcessCallback callBack) {
        mCallBack = callBack;
        return this;
    }

    public abstract void startProcess();
    public abstract void nextProcess();
    public abstract int getProcess();
    public abstract boolean isComplete();

    public interface ProcessCallback {
        public void onStartBegin();


        public void onLocationBegin();
        public void onLocationDoing();
        public void onLocationEnd(boolean needPermission);


        public void onMainAnimBegin();
        public void onMainAnimDoing();
        public void onMainAnimEnd();


        public void onMainDoing();
        public void onAllComplete();
    }
}
