/*
 * Shows a real-name choice dialog where the user can either fill in details by hand or run quick
 * authentication, which requires ticking the service-agreement checkbox first. initView sets up
 * the clickable agreement text and any configured labels. initListener wires the buttons and
 * stores a static ResultListener that RealNameRetentionFragment later reads through getListener. A
 * successful quick check notifies the static listener, tracker, fragment callback and
 * RealNameManager, then saves the visitor flag. Closing reports a cancel with code -1004 and opens
 * the retention dialog in mode 1, so choosing to stay reopens this dialog.
 */
package com.ss.union.game.sdk.core.realName.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.mvp.IPresenter;
import com.ss.union.game.sdk.common.util.SpannableStringUtils;
import com.ss.union.game.sdk.common.util.ToastUtils;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.navigation.SdkNavigator;
import com.ss.union.game.sdk.core.realName.RealNameAction;
import com.ss.union.game.sdk.core.realName.RealNameManager;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.config.RealNameConfig;
import com.ss.union.game.sdk.core.realName.mvp.RealNameContract;
import com.ss.union.game.sdk.core.realName.mvp.RealNamePresenter;
import com.ss.union.game.sdk.core.realName.request.RealNameRequester;
import com.ss.union.game.sdk.core.realName.store.RealNameStore;
import com.ss.union.game.sdk.core.realName.tracker.RealNameTracker;

public class RealNameLinkFragment extends BaseFragment implements RealNameContract.RealNameView {

    /**
     * Static so it outlives this dialog and can be fetched by RealNameRetentionFragment; each
     * initListener call overwrites it, so the most recently shown instance's listener is the one
     * returned.
     */
    private static RealNameFragment.ResultListener listener;
    private CheckBox privacyCheckBox;
    private TextView writeButton;
    private TextView linkButton;
    private TextView privacyText;
    private TextView showLinkText;
    private TextView showLinkSecondText;
    private ImageView closeButton;
    /**
     * Assigned from RealNameManager only when the registered listener's onFail runs, right before
     * the failure is forwarded.
     */
    private LGRealNameCallback callback;

    @Override
    protected IPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Needs no arguments, so no Bundle is attached; initArgument accepts anything.
     */
    public static void show() {
        new OperationBuilder(new RealNameLinkFragment()).show();
    }

    protected void setListener(RealNameFragment.ResultListener listener) {
        RealNameLinkFragment.listener = listener;
    }

    public static RealNameFragment.ResultListener getListener() {
        return listener;
    }

    protected RealNamePresenter createPresenter() {
        return new RealNamePresenter();
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_real_name_link_selection";
    }

    @Override
    protected boolean initArgument(Bundle args) {
        return true;
    }

    @Override
    protected void initView() {
        privacyCheckBox = (CheckBox) findViewById("lg_privacy_checkbox");
        writeButton = (TextView) findViewById("lg_real_name_write");
        linkButton = (TextView) findViewById("lg_real_name_link");
        closeButton = (ImageView) findViewById("lg_rl_close");
        privacyText = (TextView) findViewById("lg_real_name_privacy_container");
        showLinkText = (TextView) findViewById("lg_real_name_show_link");
        showLinkSecondText = (TextView) findViewById("lg_real_name_show_link2");

        // The agreement label is six characters long, so the range 0 to 6 underlines the whole
        // text and makes all of it clickable; a tap opens agreement 2 through SdkNavigator with
        // this fragment as host.
        privacyText.setText(SpannableStringUtils.create("认证服务协议")
                .setUnderLine(0, 6).setClickable(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        SdkNavigator.openAgreement(2, RealNameLinkFragment.this);
                    }

                    // Left empty so ClickableSpan's default link colour and underline are not
                    // painted over the styling set by SpannableStringUtils.
                    @Override
                    public void updateDrawState(TextPaint ds) {
                    }
                }, 0, 6)
                .makeText());
        // LinkMovementMethod is what routes taps to the ClickableSpan; the transparent highlight
        // hides the tap background it would otherwise draw.
        privacyText.setHighlightColor(Color.TRANSPARENT);
        privacyText.setMovementMethod(new LinkMovementMethod());

        // Configured quick-link labels replace the layout text only when non-empty; null or empty
        // keeps the layout default.
        if (!TextUtils.isEmpty(RealNameConfig.QuickLink.getShowLinkText())) {
            showLinkText.setText(RealNameConfig.QuickLink.getShowLinkText());
        }
        if (!TextUtils.isEmpty(RealNameConfig.QuickLink.getShowLinkSecondText())) {
            showLinkSecondText.setText(RealNameConfig.QuickLink.getShowLinkSecondText());
        }

        RealNameTracker.trackLinkShow();
    }

    @Override
    protected void loadData() {

    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Only ever ticks the box; when the config flag is off the checkbox keeps whatever state
        // the layout gives it.
        if (ConfigManager.AppConfig.isRealNameCheck()) {
            privacyCheckBox.setChecked(true);
        }

        writeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RealNameAction.execute(108, null);
                RealNameTracker.trackWriteClick();
            }
        });

        linkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the tick, quick auth shows a toast and stops, sending no request and
                // tracking no click.
                if (!privacyCheckBox.isChecked()) {
                    ToastUtils.getInstance().toast("请先勾选认证服务协议协议后，再进行快速认证！");
                } else {
                    RealNameTracker.trackQuickLinkClick();
                    RealNameRequester.requestQuickAuth(new LGRealNameCallback() {
                        @Override
                        public void onSuccess() {
                            // The success and visitor values come from RealNameConfig.QuickLink
                            // rather than from the callback, and the visitor flag is saved only
                            // after every party has been notified.
                            notifySuccess(RealNameConfig.QuickLink.isSuccess(), RealNameConfig.QuickLink.isVisitor());
                            RealNameStore.save(RealNameConfig.QuickLink.isVisitor());
                            close();
                            ToastUtils.getInstance().toast("快速认证通过，祝您游戏愉快");
                        }

                        @Override
                        public void onFail(int code, String err) {
                            notifyFail(code, err);
                        }
                    });
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true takes the branch that reports the cancel to RealNameManager and the
                // fragment callback before closing; the retention dialog then opens with mode 1.
                handleExit(-1004, true);
                RealNameTracker.trackLinkClose();
                close();
                RealNameRetentionFragment.show(1);
            }
        });

        // A quick-auth failure reaches onFail here through notifyFail, which hands it to the
        // manager's callback; onComplete, also called from RealNameRetentionFragment's exit
        // button, only closes this dialog.
        setListener(new RealNameFragment.ResultListener() {
            @Override
            public void onComplete(boolean success, boolean isVisitor) {
                close();
            }

            @Override
            public void onFail(int code, String err) {
                callback = RealNameManager.getInstance().getCallback();
                if (null != callback) {
                    callback.onFail(code, err);
                }
            }
        });
    }

    @Override
    public void onRealNameSuccess(boolean success, boolean isVisitor) {
    }


    @Override
    public void onRealNameFail(int code, String err) {

    }

    /**
     * Notification order is the static listener, the tracker, the fragment's own callback, and
     * then RealNameManager; the listener registered in initListener already closes the dialog on
     * completion.
     */
    private void notifySuccess(boolean success, boolean isVisitor) {
        if (listener != null) {
            listener.onComplete(success, isVisitor);
        }
        RealNameTracker.trackSuccess(isVisitor);
        if (getCallback() != null) {
            ((LGRealNameCallback) getCallback()).onSuccess();
        }
        RealNameManager.getInstance().notifySuccess(success, isVisitor);
        close();
    }

    /**
     * Only the static listener and the tracker hear about the failure; the dialog stays open so
     * the user can retry.
     */
    private void notifyFail(int code, String err) {
        RealNameTracker.trackFail(code);
        if (listener != null) {
            listener.onFail(code, err);
        }
    }

    /**
     * The true branch notifies RealNameManager and the fragment callback with the cancel message
     * and then closes; the false branch only steps back and notifies no one. In this file it is
     * called only with true.
     */
    private void handleExit(int code, boolean success) {
        if (success) {
            RealNameManager.getInstance().notifyFail(code, "取消实名认证");
            if (getCallback() != null) {
                ((LGRealNameCallback) getCallback()).onFail(code, "取消实名认证");
            }
            close();
        } else {
            back();
        }
    }


    protected interface ResultListener {
        void onFail(int code, String err);

        void onComplete(boolean success, boolean isVisitor);
    }

}
