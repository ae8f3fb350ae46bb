/*
 * Wraps the Lottie animation view so the widget flow gets simple start and completion callbacks.
 * Every constructor chains to the three-argument one, which installs a touch blocker and an
 * animator listener. That listener forwards each start and end event to the LottieAnimListener set
 * through setListener, followed by a second notification, onAnimationStartDone or onComplete.
 * bindProcess starts playback.
 */
package com.welnodor.sdk.lib.widget.process.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.welnodor.sdk.lib.widget.process.WidgetProcess;

import unnamed.LottieAnimListener;

public class LottieAnimView extends LottieAnimationView {
    public LottieAnimListener listener;

    public LottieAnimView(Context context) {
        this(context, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupListeners(Context context) {
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch means taps on the animation are not handled further or
                // passed to views beneath it.
                return true;
            }
        });
        addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A null listener is skipped, so events that occur before setListener are lost
                // rather than queued.
                if (null != listener) {
                    listener.onAnimationEnd();
                }
                // onAnimationEnd is delivered before onComplete, and the flow advances in
                // onComplete.
                notifyAnimEnd();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                if (null != listener) {
                    listener.onAnimationStart();
                }
                notifyAnimStart();
            }
        });
    }

    public void notifyAnimStart() {
        if (null != listener) {
            listener.onAnimationStartDone();
        }

    }

    public void notifyAnimEnd() {
        if (null != listener) {
            listener.onComplete();
        }

    }

    public void setListener(LottieAnimListener listener) {
        this.listener = listener;
    }

    public LottieAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LottieAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupListeners(context);
    }

    public void bindProcess(String appId, WidgetProcess.ProcessHost host) {
        playAnimation();
    }
}
