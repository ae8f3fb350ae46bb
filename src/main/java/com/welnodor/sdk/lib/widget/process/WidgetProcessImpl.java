/*
 * Runs a one-way, step-by-step first-run flow: a container view is inflated and handed to the
 * host, then an optional location-permission page, an optional full-screen ad and a loading
 * animation come before completion. nextProcess picks the next status from the current one and
 * toStatus applies it, ending and clearing the old phase, reporting the new one to the callback,
 * then running its setup method. Each setup method advances the flow itself, either at once or
 * from a click, ad or animation listener, so a transition often nests inside the previous one.
 */
package com.welnodor.sdk.lib.widget.process;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.google.android.utils.ads.AdsManager;
import com.google.android.utils.ads.FullAdListener;
import com.welnodor.sdk.lib.widget.process.anim.LottieAnimView;
import com.radar.weather.lite.R;

import unnamed.AdListenerHelper;
import unnamed.LottieAnimListener;
import unnamed.PermissionUtils;
import unnamed.PreferenceStore;
import com.airbnb.lottie.RenderMode;

@Keep
public class WidgetProcessImpl extends WidgetProcess {
    /**
     * Status values are ordered; toStatus only moves to a larger one, so the flow cannot go back
     * and COMPLETE, the largest int, is final.
     */
    public static final int STATUS_INIT = -1;
    public static final int STATUS_INIT_START = 0;
    public static final int STATUS_INIT_LOCATION = 2;
    public static final int STATUS_INIT_RECOVERY = 3;
    public static final int STATUS_INIT_SHOW_AD = 4;
    public static final int STATUS_INIT_MAIN_ANIM = 5;
    public static final int STATUS_INIT_MAIN = 6;
    public static final int STATUS_INIT_COMPLETE = Integer.MAX_VALUE;

    public View mView;
    public int mStatus = STATUS_INIT;
    public LottieAnimView mIncludeMainAnim;
    public View mIncludeLocation;
    /**
     * Set once the location page is shown and passed as the flag of onLocationEnd when that phase
     * ends.
     */
    public boolean mNeedPermission;
    public boolean isAdLoaded = false;

    private void callDoing(int process) {
        if (null != mCallBack) {
            if (process == STATUS_INIT_LOCATION) {
                mCallBack.onLocationDoing();

            } else if (process == STATUS_INIT_MAIN_ANIM) {
                mCallBack.onMainAnimDoing();

            } else if (process == STATUS_INIT_MAIN) {
                mCallBack.onMainDoing();
            }
        }

    }

    private void callEnd(int process, boolean extra) {

        if (null != mCallBack) {
            if (process == STATUS_INIT_LOCATION) {
                mCallBack.onLocationEnd(extra);

            } else if (process == STATUS_INIT_MAIN_ANIM) {
                mCallBack.onMainAnimEnd();
            }
        }
    }

    private void callStart(int process) {

        if (null != mCallBack) {
            if (process == STATUS_INIT_START) {
                mCallBack.onStartBegin();

            } else if (process == STATUS_INIT_LOCATION) {
                mCallBack.onLocationBegin();

            } else if (process == STATUS_INIT_MAIN_ANIM) {
                mCallBack.onMainAnimBegin();

            } else if (process == STATUS_INIT_COMPLETE) {
                // COMPLETE is never left, so the finished flow is reported on reaching it
                mCallBack.onAllComplete();
            }
        }
    }

    /**
     * Removes the view a finished phase added; it expects that view to still have a parent,
     * because the parent is used without a null check.
     */
    private void clearRes(int process) {

        if (process == STATUS_INIT_LOCATION) {
            if (null != mIncludeLocation) {
                ViewGroup vp = (ViewGroup) mIncludeLocation.getParent();
                vp.removeView(mIncludeLocation);
            }

        } else if (process == STATUS_INIT_MAIN_ANIM) {
            if (null != mIncludeMainAnim) {
                ViewGroup vp = (ViewGroup) mIncludeMainAnim.getParent();
                vp.removeView(mIncludeMainAnim);
            }
        }

    }

    private void onLocation() {
        mNeedPermission = true; // 这里是否需要权限申请
        // START LOCATION
        ViewStub viewStub = mView.findViewById(R.id.view_stub_location);
        // The stub lives in the container inflated by onStart, so this phase relies on START
        // having run first.
        mIncludeLocation = viewStub.inflate();

        ImageView image = mIncludeLocation.findViewById(R.id.location_iv_icon);
        TextView name = mIncludeLocation.findViewById(R.id.location_tv_name);
        TextView permission = mIncludeLocation.findViewById(R.id.location_tv_permissions);
        Button button = mIncludeLocation.findViewById(R.id.location_btn_request);

        String appName = mContext.getString(R.string.app_name);
        if (!TextUtils.isEmpty(appName)) {
            name.setText(appName);
        }
        image.setImageResource(R.drawable.app_icon);
        if (isBatteryFuncOpen){
            permission.setText(appName + " " + mContext.getString(R.string.first_open_guide_white_list_desc_p1));
        } else {
            permission.setText(appName + " " + mContext.getString(R.string.first_open_guide_desc_p1));
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before advancing, so on a later run nextProcess goes from START
                // straight to the animation, skipping this page and the ad step.
                PreferenceStore.getInstance().putBoolean("hasShowPermission", true);
                // The cast requires the context given to the flow to be an Activity.
                Activity activity = (Activity) mContext;
                // 如果是 android 6.0 的机器则需要请求运行时权限
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    nextProcess();
                    return;
                }
                // After this request the class does not advance by itself; the flow stays on the
                // location status until nextProcess is called again.
                activity.requestPermissions(
                        PermissionUtils.getPermissions("LOCATION"), REQUEST_CODE_REQUEST_PERMISSION);
            }
        });

        // END LOCATION
    }

    private void onMainAnim() {
        // START ANIM MAIN
        ViewStub viewStub = mView.findViewById(R.id.view_stub_main_anim);
        final View animContainer = viewStub.inflate();
        animContainer.setBackgroundResource(R.drawable._lottie_animation_view_background);
        mIncludeMainAnim = animContainer.findViewById(R.id._include_main_anim);
        mIncludeMainAnim.setAnimation("loading_movie.json");
        mIncludeMainAnim.setRenderMode(RenderMode.HARDWARE);
        mIncludeMainAnim.enableMergePathsForKitKatAndAbove(true);
        // Only onComplete acts; it clears the container background so it no longer shows once the
        // animation view is removed on the move to COMPLETE.
        mIncludeMainAnim.setListener(new LottieAnimListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationStartDone() {

            }

            @Override
            public void onAnimationEnd() {

            }

            @Override
            public void onComplete() {
                animContainer.setBackgroundResource(android.R.color.transparent);
                nextProcess();
            }
        });
        // The listener is set before this call starts playback, so the start and end events reach
        // it.
        mIncludeMainAnim.bindProcess(mAppId, mWidgetProcessActivity);
        // mStatus is MAIN_ANIM here, so this reports onMainAnimDoing.
        callDoing(mStatus);
        // END ANIM MAIN
    }

    private void onShowAd() {
        // With no ad loaded the step is skipped at once. With an ad, only onAdClosed advances the
        // flow.
        if (isAdLoaded) {
            AdsManager.showFullAd(mContext, 0, new FullAdListener() {
                @Override
                public void onAdClosed(int placement) {
                    nextProcess();
                }

                @Override
                public void o() {
                    AdListenerHelper.dispatchO(this);
                }

                @Override
                public void r() {
                    AdListenerHelper.dispatchR(this);
                }



                @Override
                public void w() {
                    AdListenerHelper.dispatchW(this);
                }

                @Override
                public void x() {
                    AdListenerHelper.dispatchX(this);
                }
            });
        } else {
            nextProcess();
        }
    }

    private void onStart() {
        // START START
        mView = LayoutInflater.from(mContext).inflate(R.layout._layout_process_all, null);
        // Handing the view to the host before advancing means the next phase inflates its page
        // into a container the host already holds.
        mWidgetProcessActivity.onAddProcessView(mView);
        // Advances from inside toStatus: synchronized is reentrant, and mStatus is already START,
        // so the nested call moves on to LOCATION or MAIN_ANIM.
        nextProcess();
        // END START
    }

    private synchronized void toStatus(int process) {
        // A target not above the current status is ignored, which makes a repeated call a no-op;
        // once at COMPLETE, nextProcess again yields COMPLETE and nothing happens.
        if (mStatus < process) {
            // The old phase is ended and its view removed before the status changes, so callbacks
            // see phases end in order; from MAIN_ANIM to COMPLETE the order is onMainAnimEnd,
            // removal of the animation view, then onAllComplete.
            callEnd(mStatus, mNeedPermission);
            clearRes(mStatus);
            mStatus = process;
            callStart(mStatus);

            if (mStatus == STATUS_INIT_START) {
                onStart();

            } else if (mStatus == STATUS_INIT_LOCATION) {
                onLocation();

            } else if (mStatus == STATUS_INIT_SHOW_AD) {
                onShowAd();

            } else if (mStatus == STATUS_INIT_MAIN_ANIM) {
                onMainAnim();
            }
        }
    }

    public WidgetProcessImpl(Context context, ProcessHost processActivity) {
        super(context, processActivity);
    }

    @Override
    public void startProcess() {
        nextProcess();
    }

    @Override
    public void nextProcess() {
        // Any status not listed, including MAIN_ANIM, leads to COMPLETE. On a first run the path
        // is INIT, START, LOCATION, SHOW_AD, MAIN_ANIM, COMPLETE; once the preference is set it is
        // INIT, START, MAIN_ANIM, COMPLETE.
        int nextProcess = STATUS_INIT_COMPLETE;
        if (mStatus == STATUS_INIT) {
            nextProcess = STATUS_INIT_START;

        } else if (mStatus == STATUS_INIT_START) {
            boolean hasShowPermission = PreferenceStore.getInstance().getBoolean("hasShowPermission", false);
            if (!hasShowPermission) {
                nextProcess = STATUS_INIT_LOCATION;
            } else {
                nextProcess = STATUS_INIT_MAIN_ANIM;
            }
        } else if (mStatus == STATUS_INIT_LOCATION) {
            nextProcess = STATUS_INIT_SHOW_AD;

        } else if (mStatus == STATUS_INIT_SHOW_AD) {
            nextProcess = STATUS_INIT_MAIN_ANIM;
        }
        toStatus(nextProcess);

    }

    @Override
    public int getProcess() {
        return mStatus;
    }

    @Override
    public boolean isComplete() {
        return mStatus == STATUS_INIT_COMPLETE;
    }


}
