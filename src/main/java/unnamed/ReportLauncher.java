/*
 * On each tryShow call, decides whether a daily brief report is due and opens it. tryShow first
 * resets the per-day flags when the date has changed. It then checks the hour window, the user's
 * switch and the day's flag, marks the report as shown and raises its counter before show runs.
 * show opens the report directly once its guide has been confirmed, and the guide dialog
 * otherwise; both carry report_type 0 for morning or 1 for evening.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.welnodor.sdk.lib.report.BriefReportGuideDialog;
import com.welnodor.sdk.lib.report.BriefReportMainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Shows the morning report (5 to 11 h, today's weather) or the evening report (17 to 23 h,
 * tomorrow's) once a day each when its switch is on; the guide comes first until the user
 * confirms it.
 */
public class ReportLauncher {
    public Context context;

    public ReportLauncher(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void showReport(Context context, int reportType) {
        Intent intent = new Intent(context, BriefReportMainActivity.class);
        intent.putExtra("report_type", reportType);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a context that is not an
        // activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void tryShow(Context context) {
        // A new day clears both "already shown" flags
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        if (!today.equals(AppPrefs.getReportCurrentDate(context))) {
            AppPrefs.setReportCurrentDate(context, today);
            AppPrefs.setMorningAlerted(context, false);
            AppPrefs.setEveningReportAlerted(context, false);
        }

        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // This covers hours 5 through 10: at 10:59 the hour is 10 and the morning report may show,
        // while at 11:00 neither window matches.
        if (hour >= 5 && hour < 11) {
            if (AppPrefs.isMorningSwitchOn(context) && !AppPrefs.checkMorningAlerted(context)) {
                // The flag is set before show runs, so a second tryShow in the same window does
                // nothing.
                AppPrefs.setMorningAlerted(context, true);
                AppPrefs.setMorningReportTime(context, AppPrefs.getMorningReportTime(context) + 1);
                show(context, 0);
            }
        } else if (hour >= 17 && hour < 23) {
            if (AppPrefs.isNightSwitchOn(context) && !AppPrefs.checkEveningReportAlerted(context)) {
                AppPrefs.setEveningReportAlerted(context, true);
                AppPrefs.setNightReportTime(context, AppPrefs.getNightReportTime(context) + 1);
                // The temperature-change push follows the evening report an hour later
                AppPrefs.setEveningAlertedTime(context, System.currentTimeMillis());
                AppPrefs.setTempChangeNotifySent(context, false);
                AppPrefs.setTempChangeNotifyShown(context, true);
                show(context, 1);
            }
        }
    }

    public final void show(Context context, int reportType) {
        if (GuideCheckRecorder.isChecked(context, reportType)) {
            showReport(context, reportType);
        } else {
            Intent intent = new Intent(context, BriefReportGuideDialog.class);
            intent.putExtra("report_type", reportType);
            // The guide needs the same flag for the same reason, and it carries the same report
            // type so the report can follow it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
