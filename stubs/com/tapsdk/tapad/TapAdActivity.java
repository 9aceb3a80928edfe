package com.tapsdk.tapad;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Stand-in for the TAP ad library's ad screen: a close button (the video was watched and
 * rewarded) and a skip button.
 */
public class TapAdActivity extends Activity {

    static TapRewardVideoAd.RewardAdInteractionListener pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes and clears the listener left by showRewardVideoAd; TapAd's own screen plays a
        // video instead of offering these two buttons.
        final TapRewardVideoAd.RewardAdInteractionListener listener = pending;
        pending = null;
        LinearLayout root = new LinearLayout(this);
        Button close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onVideoComplete();
                listener.onRewardVerify(true, 1, "reward", 0, "");
                listener.onAdClose();
                finish();
            }
        });
        Button skip = new Button(this);
        skip.setText("跳过");
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSkippedVideo();
                listener.onAdClose();
                finish();
            }
        });
        root.addView(close);
        root.addView(skip);
        setContentView(root);
        listener.onAdShow();
    }
}
