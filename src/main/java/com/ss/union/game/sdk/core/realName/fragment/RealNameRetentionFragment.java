/*
 * Asks the user whether to abandon real-name verification. Exit reports failure -7 to
 * RealNameManager's callback and completes the link dialog's shared listener with false, which
 * closes that dialog. Stay dismisses this dialog and then, depending on the static mode set by
 * show, restarts the flow through RealNameAction or reopens RealNameLinkFragment. Because mode is
 * static, the last show call decides behaviour for any instance.
 */
package com.ss.union.game.sdk.core.realName.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.core.realName.RealNameAction;
import com.ss.union.game.sdk.core.realName.RealNameManager;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.tracker.RealNameTracker;

public class RealNameRetentionFragment extends BaseFragment {

    private static final int PORTRAIT_HEIGHT_DP = 420;
    private static final int LANDSCAPE_HEIGHT_DP = 178;
    public static final String KEY_CONTENT = "key_content";

    // Which dialog to return to when the user stays: 0 restarts the real-name flow, 1 reopens the link selection
    private static int mode;
    private LGRealNameCallback callback;

    private TextView titleText;
    private TextView exitButton;
    private TextView notExitButton;
    /**
     * Taken from RealNameLinkFragment's static field, so it is whatever listener the link dialog
     * last registered, or null if none was.
     */
    private RealNameFragment.ResultListener listener;


    /**
     * mode is written before the fragment is built, so the value is in place by the time the stay
     * button reads it.
     */
    public static void show(int mMode) {
        mode = mMode;
        new OperationBuilder(new RealNameRetentionFragment()).show();
    }


    @Override
    protected String getLayoutId() {
        return "lg_fragment_real_name_retention";
    }

    @Override
    protected boolean initArgument(Bundle args) {
        return true;
    }


    @Override
    protected void initView() {
        titleText = (TextView) findViewById("lg_real_name_retention_title");
        exitButton = (TextView) findViewById("lg_real_name_exit");
        notExitButton = (TextView) findViewById("lg_real_name_not_exit");

        RealNameTracker.trackRetentionShow();
    }


    @Override
    protected void loadData() {

    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        listener = RealNameLinkFragment.getListener();

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RealNameTracker.trackRetentionExit();
                // The callback is read from RealNameManager at click time, and code -7 is tracked
                // before the callback is called.
                callback = RealNameManager.getInstance().getCallback();
                RealNameTracker.trackFail(-7);
                callback.onFail(-7, "认证失败，手动关闭认证窗口");
                if (listener != null) {
                    listener.onComplete(false, false);
                }
                dismissWindow();
            }
        });

        notExitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RealNameTracker.trackRetentionStay();
                // This dialog is dismissed before the next one opens; with a mode other than 0 or
                // 1 staying only dismisses it.
                dismissWindow();
                if (mode == 0) {
                    // The callback is empty, so the result of the restarted flow is not handled
                    // here.
                    RealNameAction.execute(100, new LGRealNameCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFail(int errCode, String err) {

                        }
                    });
                } else if (mode == 1) {
                    RealNameLinkFragment.show();
                }
            }
        });
    }

    /**
     * Back only dismisses, without exit or stay tracking and without any callback.
     */
    @Override
    protected boolean onBackPressed() {
        dismissWindow();
        return false;
    }

    private void dismissWindow() {
        back();
    }

}
