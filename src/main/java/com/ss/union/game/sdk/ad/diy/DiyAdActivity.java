/*
 * Full-screen house ad page built in code: an image fills a frame, and a close button sits in the
 * top end corner. onCreate takes its callback from the static pending slot and clears the slot.
 * The show callback fires after the layout is set, a tap on the image reports a click, and the
 * button or Back reports close and then finishes.
 */
package com.ss.union.game.sdk.ad.diy;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ZalneRix.Wb203.R;

/**
 * The house ad's screen: the ad image (a tap is a click) and a close button.
 */
public class DiyAdActivity extends Activity {

    interface Callback {
        void onShow();

        void onClick();

        void onClose();
    }

    /** The callback of the ad that is being opened. */
    static Callback pending;
    private Callback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken and cleared in one step, so a later launch cannot reuse this ad's callback.
        callback = pending;
        pending = null;
        FrameLayout root = new FrameLayout(this);
        ImageView image = new ImageView(this);
        image.setImageResource(R.drawable.lg_diy_ad);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick();
            }
        });
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        callback.onShow();
    }

    @Override
    public void onBackPressed() {
        // Back goes through close, so the close callback fires before the activity finishes.
        close();
    }

    private void close() {
        callback.onClose();
        finish();
    }
}
