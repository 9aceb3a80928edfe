/*
 * The manual real-name dialog: the confirm button sends the trimmed name and ID number to the
 * presenter, which reports back through onRealNameSuccess or onRealNameFail. Success saves the
 * result, tracks it, tells the game and then the link dialog, and only then closes. Failure
 * tracks, toasts and tells the link dialog, but keeps this dialog open for another try.
 */
package com.ss.union.game.sdk.core.realName.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.mvp.IPresenter;
import com.ss.union.game.sdk.common.util.ToastUtils;
import com.ss.union.game.sdk.core.realName.RealNameManager;
import com.ss.union.game.sdk.core.realName.mvp.RealNameContract;
import com.ss.union.game.sdk.core.realName.mvp.RealNamePresenter;
import com.ss.union.game.sdk.core.realName.store.RealNameStore;
import com.ss.union.game.sdk.core.realName.tracker.RealNameTracker;

/**
 * Manual real-name entry: name and ID number. Success closes it and, through the link dialog's
 * listener, the link dialog; a failure is toasted and the dialog stays.
 */
public class RealNameFragment extends BaseFragment implements RealNameContract.RealNameView {

    /**
     * Result contract between this dialog and the link dialog; it is package-private, so only
     * classes in realName.fragment can implement it.
     */
    interface ResultListener {
        void onFail(int code, String err);

        void onComplete(boolean success, boolean isVisitor);
    }

    private EditText nameEdit;
    private EditText idEdit;
    private View confirmButton;

    @Override
    protected IPresenter initPresenter() {
        RealNamePresenter presenter = new RealNamePresenter();
        // attachView must run before realName is called, since the presenter sends its results to
        // this view.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_real_name";
    }

    @Override
    protected boolean initArgument(Bundle args) {
        return true;
    }

    @Override
    protected void initView() {
        nameEdit = (EditText) findViewById("lg_real_name_et_name");
        idEdit = (EditText) findViewById("lg_real_name_et_id");
        confirmButton = findViewById("lg_real_name_confirm");
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // Both fields are trimmed before they are sent; the cast holds because initPresenter here
        // always makes a RealNamePresenter.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RealNamePresenter) presenter).realName(nameEdit.getText().toString().trim(), idEdit.getText().toString().trim());
            }
        });
    }

    @Override
    public void onRealNameSuccess(boolean success, boolean isVisitor) {
        // The store comes first, so the verified state is saved even if a later callback throws.
        RealNameStore.save(isVisitor);
        RealNameTracker.trackSuccess(isVisitor);
        RealNameManager.getInstance().notifySuccess(success, isVisitor);
        if (RealNameLinkFragment.getListener() != null) {
            RealNameLinkFragment.getListener().onComplete(success, isVisitor);
        }
        close();
    }

    @Override
    public void onRealNameFail(int code, String err) {
        // Unlike success, failure does not reach RealNameManager, so the game's callback hears
        // nothing of it and the dialog stays open.
        RealNameTracker.trackFail(code);
        ToastUtils.getInstance().toast(err);
        if (RealNameLinkFragment.getListener() != null) {
            RealNameLinkFragment.getListener().onFail(code, err);
        }
    }
}
