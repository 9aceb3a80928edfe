package com.ad.ohayoo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Full-screen dimmed overlay with a spinner, kept in one static view so hide() can remove it from
 * anywhere.
 */
public class LoadingOverlay {

    private static View loadingView;

    public static void show(Activity activity, CharSequence message) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        // The view is built once and reused until hide() clears the reference; it is attached to
        // the window's root view. Shown again before hide(), it is moved there from its parent.
        if (loadingView == null) {
            loadingView = createLoadingView(activity);
        } else if (loadingView.getParent() != null) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
        decor.addView(loadingView);
    }

    public static void showSimple(Activity activity) {
        show(activity, null);
    }

    /**
     * Detaching also drops the static reference, so the next show() builds a fresh view. With
     * nothing shown, this does nothing.
     */
    public static void hide() {
        if (loadingView != null) {
            ViewGroup parent = (ViewGroup) loadingView.getParent();
            parent.removeView(loadingView);
            loadingView = null;
        }
    }

    private static View createLoadingView(Activity activity) {
        FrameLayout mLoadingViewLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams rootParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootParam.gravity = Gravity.CENTER;
        mLoadingViewLayout.setLayoutParams(rootParam);
        // Alpha 200 of 255, about 78% opaque dark grey.
        mLoadingViewLayout.setBackgroundColor(Color.argb(200, 20, 20, 20));
        final ImageView spinner = new ImageView(activity);
        spinner.setImageResource(R.drawable.loading);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(200, 200, Gravity.CENTER);
        spinner.setLayoutParams(param);
        // Pivots at half the view's own width and height, so the spinner turns in place. One turn
        // takes 600 ms, runs linear, and repeats forever.
        RotateAnimation mAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setDuration(600);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setRepeatMode(Animation.RESTART);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setFillAfter(true);
        spinner.setAnimation(mAnimation);
        mAnimation.start();

        mLoadingViewLayout.addView(spinner);

        // Swallow touches so nothing underneath the overlay can be tapped
        mLoadingViewLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        return mLoadingViewLayout;

    }

    private static void applyDialogMessage(ProgressDialog dialog, CharSequence message) {
        if (message != null) {
            dialog.setMessage(message);
        }
    }
}
