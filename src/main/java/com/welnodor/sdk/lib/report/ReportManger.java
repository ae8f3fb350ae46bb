package com.welnodor.sdk.lib.report;

import android.content.Context;

import androidx.annotation.Keep;

import com.welnodor.sdk.lib.protocol.impl.ImplUtil;

import unnamed.GuideEventCallback;
import unnamed.ReportEventCallback;

/**
 * Module for Report.
 */
@Keep
public abstract class ReportManger {

    public static ReportManger sReportManger =
            ImplUtil.getInstance(ReportManger.class);

    /**
     * Open the morning presentation report switch
     */
    public static void openMorningBriefReport(Context context) {
        sReportManger.absOpenMorningBriefReport(context);
    }

    /**
     * Open the evening presentation report switch
     */
    public static void openEveningBriefReport(Context context) {
        sReportManger.absOpenEveningBriefReport(context);
    }

    /**
     * Close the morning presentation report switch
     */
    public static void closeMorningBriefReport(Context context) {
        sReportManger.absCloseMorningBriefReport(context);
    }

    /**
     * Close the evening presentation report switch
     */
    public static void closeEveningBriefReport(Context context) {
        sReportManger.absCloseEveningBriefReport(context);
    }

    /**
     * Whether the morning presentation report switch is turned on.
     */
    public static boolean isMorningReportOpen(Context context) {
        return sReportManger.absIsMorningReportOpen(context);
    }

    /**
     * Whether the evening presentation report switch is turned on.
     */
    public static boolean isEveningReportOpen(Context context) {
        return sReportManger.absIsEveningReportOpen(context);
    }

    /**
     * Get the initializer for the weather report module
     */
    public static Initializer getInitializer(Context context) {
        // The returned Initializer is a builder. Its setters return the builder for chaining, and
        // nothing takes effect until finish() is called.
        return sReportManger.absGetInitializer(context);
    }

    /**
     * The report show the bar push switch
     */
    public static void setNotificationReport(Context context, boolean isOn) {
        sReportManger.absSetNotificationReport(context, isOn);
    }

    /**
     * Whether the report show the bar push switch is open
     */
    public static boolean isOpenNotificationReport(Context context) {
        return sReportManger.absIsOpenNotificationReport(context);
    }

    /**
     * Manually show the weather report
     */
    public static void showReport(Context context, int circle) {
        // circle is passed unchanged to the implementation.
        sReportManger.absShowReport(context, circle);
    }

    /**
     * Each abstract method is the implementation of the static method with the matching name
     * above.
     */
    public abstract void absOpenMorningBriefReport(Context context);

    public abstract void absOpenEveningBriefReport(Context context);

    public abstract void absCloseMorningBriefReport(Context context);

    public abstract void absCloseEveningBriefReport(Context context);

    public abstract boolean absIsMorningReportOpen(Context context);

    public abstract boolean absIsEveningReportOpen(Context context);

    public abstract Initializer absGetInitializer(Context context);

    public abstract void absSetNotificationReport(Context context, boolean isOn);

    public abstract boolean absIsOpenNotificationReport(Context context);

    public abstract void absShowReport(Context context, int circle);

    /**
     * Report module initialization
     */
    @Keep
    public abstract static class Initializer {

        /**
         * Customize the app icon
         */
        public abstract Initializer setAppIcon(int appIcon);

        /**
         * Custom app name
         */
        public abstract Initializer setAppName(String appName);

        /**
         * Set the report real show time
         */
        public abstract Initializer seteportRealShowTime(int reportRealShowTime);

        /**
         * Customize the event callback
         */
        public abstract Initializer setEventCallback(ReportEventCallback callback);

        /**
         * Custom guide reporting event callback
         */
        public abstract Initializer setGuideEventCallback(GuideEventCallback callback);

        /**
         * Package name listener
         */
        public abstract Initializer setReportInfoListener(ReportInfoListener listener);

        /**
         * Does it need to be processed automatically
         */
        public abstract Initializer autoShowReport(boolean show);

        /**
         * Completion of weather reporting module initialization
         */
        public abstract void finish();
    }

    /**
     * Package Name Listener
     */
    public interface ReportInfoListener {
        /**
         * Required apk's package name
         */
        String getTargetPackage(Context context);
    }
}
