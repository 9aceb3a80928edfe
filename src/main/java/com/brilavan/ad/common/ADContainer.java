/*
 * Wraps an activity so that ad views can be laid over its content.
 */
package com.brilavan.ad.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The screen that ads are shown over.
 */
public class ADContainer {

    private final Activity activity;

    public ADContainer(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Adds the view, full size and tagged, to the activity's content view.
     */
    public void addADView(View view, String tag) {
        view.setTag(tag);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // FrameLayout params with MATCH_PARENT make the view cover the whole content area, drawn
        // above the views already there, and the tag set above lets it be found again with
        // findViewWithTag.
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
