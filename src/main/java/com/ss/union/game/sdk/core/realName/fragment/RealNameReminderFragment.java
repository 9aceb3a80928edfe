/*
 * Shows a reminder dialog whose text arrives through fragment arguments and whose scroll area is
 * capped at a height that depends on orientation. show puts the text in a Bundle under KEY_CONTENT
 * and attaches the callback directly before display; initArgument reads the text and initData
 * applies it. The confirm button and the back key both go through dismissWindow, which tells the
 * callback before leaving. Switching orientation re-runs the height cap with the matching limit.
 */
package com.ss.union.game.sdk.core.realName.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.util.UIUtils;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameReminderCallback;

public class RealNameReminderFragment extends BaseFragment {

    /**
     * Height limits for the text area in dp, converted to pixels before they are compared with the
     * measured text height.
     */
    private static final int PORTRAIT_HEIGHT_DP = 420;
    private static final int LANDSCAPE_HEIGHT_DP = 178;
    public static final String KEY_CONTENT = "key_content";

    /**
     * Optional; when null, dismissal just steps back without notifying anyone.
     */
    private LGRealNameReminderCallback callback;

    private TextView titleText;
    private TextView contentText;
    private TextView confirmButton;
    private ScrollView scrollView;
    private ImageView shadowImage;

    private String content;


    /**
     * The callback is set on the instance rather than put in the Bundle, so only this object holds
     * it.
     */
    public static void show(String content, LGRealNameReminderCallback callback) {
        RealNameReminderFragment fragment = new RealNameReminderFragment();
        Bundle args = new Bundle();
        args.putString(KEY_CONTENT, content);
        fragment.setCallback(callback);
        fragment.setArguments(args);
        new OperationBuilder(fragment).show();
    }

    private void setCallback(LGRealNameReminderCallback callback) {
        this.callback = callback;
    }

    @Override
    protected boolean initArgument(Bundle args) {
        // With null arguments content stays null, and initData then leaves the layout's own text
        // in place.
        if (args != null) {
            content = args.getString(KEY_CONTENT);
        }
        return true;
    }


    @Override
    protected String getLayoutId() {
        return "lg_fragment_real_name_reminder";
    }


    @Override
    protected void initView() {
        titleText = (TextView) findViewById("lg_real_name_reminder_title");
        scrollView = (ScrollView) findViewById("lg_real_name_reminder_scroll_view");
        contentText = (TextView) findViewById("lg_real_name_reminder_tv_content");
        confirmButton = (TextView) findViewById("lg_real_name_reminder_confirm");
        shadowImage = (ImageView) findViewById("lg_real_name_reminder_iv_shadow");

        // Sets the cap for the starting orientation; later rotations are handled by the
        // screenChange overrides.
        if (isLandscape()) {
            useLandscapeLayout();
        } else {
            usePortraitLayout();
        }
    }


    @Override
    protected void loadData() {


    }


    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(content)) {
            contentText.setText(content);
        }
    }

    @Override
    protected void initListener() {


        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWindow();
            }
        });
    }

    /**
     * Back takes the same path as confirm, so the callback hears about either way of leaving.
     */
    @Override
    protected boolean onBackPressed() {
        dismissWindow();
        return false;
    }

    /**
     * The callback is told before back() runs, while the fragment is still shown.
     */
    private void dismissWindow() {
        if (callback != null) {
            callback.close();
        }
        back();
    }

    /**
     * The superclass runs first, then the cap is recomputed for the new orientation's limit.
     */
    @Override
    protected void screenChange2Portrait() {
        super.screenChange2Portrait();
        usePortraitLayout();
    }

    @Override
    protected void screenChange2Landscape() {
        super.screenChange2Landscape();
        useLandscapeLayout();
    }

    private void usePortraitLayout() {
        adjustHeight(UIUtils.dip2Px(PORTRAIT_HEIGHT_DP));
    }

    private void useLandscapeLayout() {
        adjustHeight(UIUtils.dip2Px(LANDSCAPE_HEIGHT_DP));
    }

    // Caps the scroll area at the given height once the content has been laid out
    private void adjustHeight(final int heightPx) {
        // Posted so the text height is read after layout; before layout it is still 0. Example: at
        // density 2, landscape allows 178dp = 356px. With 500px of text the view is capped at
        // 356px and shows the shadow; with 300px of text it wraps and hides it.
        contentText.post(new Runnable() {
            @Override
            public void run() {
                int height = contentText.getHeight();
                // The cast relies on the scroll view's parent being a FrameLayout in this layout.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
                if (height >= heightPx) {
                    lp.height = heightPx;
                    shadowImage.setVisibility(View.VISIBLE);
                } else {
                    lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                    shadowImage.setVisibility(View.GONE);
                }
                // The params are assigned again so the changed height triggers a new layout pass.
                scrollView.setLayoutParams(lp);
            }
        });
    }
}
