/*
 * Implements the report module by storing each on/off switch through AppPrefs and passing manual
 * display to ReportLauncher. InitializerImpl is a builder: its setters record values on the
 * instance and return it for chaining. finish copies those values into this class's static fields,
 * where they can be read without an initializer instance. When automatic display is left on,
 * finish also registers an app-state listener that tries to show the report each time the app
 * becomes active.
 */
package com.welnodor.sdk.lib.report;

import android.content.Context;

import androidx.annotation.Keep;

import unnamed.AppPrefs;
import unnamed.AppStateListener;
import unnamed.AppStateMonitor;
import unnamed.GuideEventCallback;
import unnamed.ReportEventCallback;
import unnamed.ReportLauncher;

/**
 * Module for Report.
 */
@Keep
public class ReportMangerImpl extends ReportManger {

    /**
     * These statics hold their defaults (null or 0) until finish runs, and each finish call
     * replaces all of them.
     */
    public static ReportEventCallback sEventCallback;

    public static int sReportRealShowTime;

    public static ReportInfoListener sReportInfoListener;

    public static int sAppIconId;

    public static String sAppName;

    public static GuideEventCallback sGuideEventCallback;

    @Override
    public void absOpenMorningBriefReport(Context context) {
        AppPrefs.setMorningSwitchOn(context, true);
    }

    @Override
    public void absOpenEveningBriefReport(Context context) {
        AppPrefs.setNightSwitchOn(context, true);
    }

    @Override
    public void absCloseMorningBriefReport(Context context) {
        AppPrefs.setMorningSwitchOn(context, false);
    }

    @Override
    public void absCloseEveningBriefReport(Context context) {
        AppPrefs.setNightSwitchOn(context, false);
    }

    @Override
    public boolean absIsMorningReportOpen(Context context) {
        return AppPrefs.isMorningSwitchOn(context);
    }

    @Override
    public boolean absIsEveningReportOpen(Context context) {
        return AppPrefs.isNightSwitchOn(context);
    }

    @Override
    public Initializer absGetInitializer(Context context) {
        return new InitializerImpl(context);
    }

    @Override
    @Deprecated
    public void absSetNotificationReport(Context context, boolean isOn) {
        AppPrefs.setNotificationReportOn(context, isOn);
    }

    @Override
    @Deprecated
    public boolean absIsOpenNotificationReport(Context context) {
        return AppPrefs.isNotificationReportOn(context);
    }

    @Override
    public void absShowReport(Context context, int circle) {
        // The circle argument is passed through unchanged.
        ReportLauncher.showReport(context, circle);
    }

    @Keep
    public static class InitializerImpl extends Initializer {

        public Context mContext;

        public ReportEventCallback mCallback;

        /**
         * Used when seteportRealShowTime is never called.
         */
        public int mReportRealShowTime = 500;

        public ReportInfoListener mReportInfoListener;

        /**
         * Automatic display stays on unless autoShowReport(false) is called before finish.
         */
        public boolean isAutoShowReport = true;

        public int mAppIconId;

        public String mAppName;

        public GuideEventCallback mGuideCallback;

        @Override
        public Initializer setAppIcon(int appIcon) {
            mAppIconId = appIcon;
            return this;
        }

        @Override
        public Initializer setAppName(String appName) {
            mAppName = appName;
            return this;
        }

        @Override
        public Initializer seteportRealShowTime(int reportRealShowTime) {
            mReportRealShowTime = reportRealShowTime;
            return this;
        }

        @Override
        public Initializer setEventCallback(ReportEventCallback callback) {
            mCallback = callback;
            return this;
        }

        @Override
        public Initializer setGuideEventCallback(GuideEventCallback callback) {
            mGuideCallback = callback;
            return this;
        }

        @Override
        public Initializer setReportInfoListener(ReportInfoListener listener) {
            mReportInfoListener = listener;
            return this;
        }

        @Override
        public Initializer autoShowReport(boolean show) {
            isAutoShowReport = show;
            return this;
        }

        @Override
        public void finish() {
            // Setters that were never called copy their defaults, so a later finish can clear a
            // value set by an earlier one.
            sEventCallback = mCallback;
            sGuideEventCallback = mGuideCallback;
            sReportRealShowTime = mReportRealShowTime;
            sReportInfoListener = mReportInfoListener;
            sAppIconId = mAppIconId;
            sAppName = mAppName;

            if (isAutoShowReport) {
                // The monitor is obtained from the context given to the constructor; each
                // activation then receives its own context.
                AppStateMonitor.getInstance(mContext).addListener(new AppStateListener() {
                    @Override
                    public void onActive(Context context) {
                        // Only show when no target package is given or it is this app
                        if (sReportInfoListener == null
                                || context.getPackageName()
                                .equals(sReportInfoListener.getTargetPackage(context))) {
                            // The filter reads the static listener when the app becomes active, so
                            // a later finish also changes the filter used by listeners registered
                            // earlier.
                            new ReportLauncher(context).tryShow(context);
                        }
                    }

                    @Override
                    public void onInactive(Context context) {

                    }
                });
            }
        }

        public InitializerImpl(Context context) {
            mContext = context;
        }
    }
}
