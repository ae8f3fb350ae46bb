/*
 * Shows the current city's weather warning. It fills in the type, the times and the text, colours
 * the sections with the warning colour, and starts the text collapsed to two lines. Tapping the
 * more row or the text toggles one shared expanded flag and animates the text area's height
 * between two lines and its full line count. When opened with the notification extra, it also
 * cancels a notification, resets the warning pop preference and reports the open to
 * PushStatusManager.
 */
package com.welnodor.sdk.lib.basewidget.otheractivity;

import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welnodor.sdk.lib.basewidget.swipe.activity.SwipeBackActivity;
import com.welnodor.sdk.lib.weatherdata.core.SDKContext;
import com.radar.weather.lite.R;

import unnamed.AppPrefs;
import unnamed.DatePatternProvider;
import unnamed.PushStatusManager;
import unnamed.ResourceUtils;
import unnamed.WeatherData;

public class WeatherWarnActivity extends SwipeBackActivity {
    /**
     * This one flag is shared by both click listeners, so tapping either the more row or the text
     * flips the same state.
     */
    public boolean expanded = false;
    @BindView(R.id.tv_marn_content)
    public TextView mContent;
    @BindView(R.id.layout_marn_content)
    public LinearLayout mContentRoot;
    @BindView(R.id.ll_warn_detail)
    public LinearLayout mDetailText;
    @BindView(R.id.tv_marn_end_time)
    public TextView mEndTime;
    @BindView(R.id.tv_marn_extre)
    public TextView mExplanation;
    @BindView(R.id.img_marn_icon)
    public ImageView mIcon;
    @BindView(R.id.ll_marn_content)
    public LinearLayout mLinearContent;
    @BindView(R.id.tv_marn_more)
    public TextView mMore;
    @BindView(R.id.ll_marn_more)
    public LinearLayout mMoreRoot;
    @BindView(R.id.tv_marn_start_time)
    public TextView mStartTime;

    public final void bindWarningView() {
        int resolveWarningColor;
        // The weather is read synchronously on the main thread. The chain of calls assumes the
        // current city weather and its settings are non-null. If there is no warning, nothing
        // below runs and the views keep their layout defaults.
        final WeatherData.WarningDetail warningDetail = SDKContext.getInstance().getCityWeatherManager().getCurrentCityWeatherSync().settings.warning;
        if (warningDetail != null) {
            ((TextView) findViewById(R.id.tv_marn_title)).setText(warningDetail.type);
            mExplanation.setText(warningDetail.type);
            mStartTime.setText(warningDetail.startTime);
            mEndTime.setText(warningDetail.endTime);
            String str = warningDetail.content;
            // A null or empty text hides the whole content block rather than showing an empty box.
            if (TextUtils.isEmpty(str)) {
                findViewById(R.id.ll_warn_content).setVisibility(View.GONE);
            } else {
                mContent.setText(str);
            }
            // The text area starts collapsed to two lines. For example, a line height of 40 px
            // gives an 80 px height.
            setContentHeight(mContent.getLineHeight() * 2);
            try {
                resolveWarningColor = resolveWarningColor(warningDetail.backgroundColor);
            } catch (Exception e) {
                e.printStackTrace();
                resolveWarningColor = ResourceUtils.getColor(this, R.color.warning_yellow);
            }
            // The text block is white, while the parent of ll_marn_content, the detail section and
            // the content row all share the warning colour.
            findViewById(R.id.ll_warn_content).setBackgroundColor(Color.WHITE);
            ((ViewGroup) findViewById(R.id.ll_marn_content).getParent()).setBackgroundColor(resolveWarningColor);
            mDetailText.setBackgroundColor(resolveWarningColor);
            mLinearContent.setBackgroundColor(resolveWarningColor);
            mMoreRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Expanding animates from two lines to the full line count, and collapsing
                    // does the reverse. For example, with a line height of 40 and 5 lines, the
                    // height goes from 80 to 200 px.
                    if (!expanded) {
                        expanded = true;
                        mMore.setText(getString(R.string.warning_weather_pack_up));
                        mIcon.setImageDrawable(loadDrawableRes(R.drawable._ic_warning_up));
                        animateContentHeight(mContentRoot, mContent, mContent.getLineHeight() * 2, mContent.getLineHeight() * mContent.getLineCount()).start();
                    } else {
                        expanded = false;
                        mMore.setText(getString(R.string.abc_more));
                        mIcon.setImageDrawable(loadDrawableRes(R.drawable._ic_warning_down));
                        animateContentHeight(mContentRoot, mContent, mContent.getLineHeight() * mContent.getLineCount(), mContent.getLineHeight() * 2).start();
                    }
                }
            });
            // This repeats the more row's toggle exactly, so any change to one listener must be
            // made to the other.
            mContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!expanded) {
                        expanded = true;
                        mMore.setText(getString(R.string.warning_weather_pack_up));
                        mIcon.setImageDrawable(loadDrawableRes(R.drawable._ic_warning_up));
                        animateContentHeight(mContentRoot, mContent, mContent.getLineHeight() * 2, mContent.getLineHeight() * mContent.getLineCount()).start();
                    } else {
                        expanded = false;
                        mMore.setText(getResources().getString(R.string.abc_more));
                        mIcon.setImageDrawable(loadDrawableRes(R.drawable._ic_warning_down));
                        animateContentHeight(mContentRoot, mContent, mContent.getLineHeight() * mContent.getLineCount(), mContent.getLineHeight() * 2).start();
                    }
                }
            });
        }
    }

    /**
     * The value is passed to ResourceUtils.getColor as the colour to resolve. Any exception is
     * caught by bindWarningView, which then uses the fallback.
     */
    public final int resolveWarningColor(int level) {
        return ResourceUtils.getColor(this, level);
    }

    public final void setupToolbar() {
        DatePatternProvider.applyTransparentStatusBar(this);
        findViewById(R.id.iv_warn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Pads the top of the content's parent by the status bar height on API 21 and above, so
        // the content starts below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((ViewGroup) findViewById(R.id.ll_marn_content).getParent()).setPadding(0, DatePatternProvider.getStatusBarHeight(this), 0, 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout._activity_weather_warn;
    }

    @Override
    public void onViewsBound(Bundle savedInstanceState) {
        setupToolbar();
        bindWarningView();
        // Only the exact value "notification" triggers the cleanup. The isEmpty check also covers
        // null before equals is called.
        String stringExtra = getIntent().getStringExtra("open_from_extra");
        if (!TextUtils.isEmpty(stringExtra) && stringExtra.equals("notification")) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(25378);
            }
            AppPrefs.setWarningPopShown(this, false);
            PushStatusManager.getInstance().onNotificationOpened(PushStatusManager.PushType.WEATHER_CONDITION);
        }
    }

    public Drawable loadDrawableRes(int resId) {
        return ResourceUtils.getDrawable(this, resId);
    }

    /**
     * The cast assumes mContentRoot sits inside a LinearLayout. Any other parent would throw
     * ClassCastException.
     */
    public final void setContentHeight(int height) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mContentRoot.getLayoutParams();
        layoutParams.height = height;
        mContentRoot.setLayoutParams(layoutParams);
    }

    public ValueAnimator animateContentHeight(final View view, final View innerView, int from, int to) {
        // Each toggle builds a new 500 ms animator between the two pixel heights. Animators are
        // not reused or cancelled, so rapid taps can overlap.
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(500L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // ofInt produces boxed Integer values, so the cast and unboxing are needed.
                int intValue = (Integer) valueAnimator.getAnimatedValue();
                // only resize while shrinking or while the view is not taller than its inner view
                if (intValue < view.getHeight() || view.getHeight() <= innerView.getHeight()) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.height = intValue;
                    view.setLayoutParams(layoutParams);
                }
            }
        });
        return animator;
    }
}
