/*
 * Sends the manual entry to RealNameRequester and turns its callback into calls on the attached
 * view.
 */
package com.ss.union.game.sdk.core.realName.mvp;

import com.ss.union.game.sdk.common.mvp.IPresenter;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.request.RealNameRequester;

/**
 * Carries the manual verification for its view.
 */
public class RealNamePresenter implements IPresenter {

    private RealNameContract.RealNameView view;

    public void attachView(RealNameContract.RealNameView view) {
        this.view = view;
    }

    /**
     * Nothing is checked here; empty strings go to the requester as they are.
     */
    public void realName(String name, String idNumber) {
        RealNameRequester.requestManualAuth(name, idNumber, new LGRealNameCallback() {
            @Override
            public void onSuccess() {
                // A manual success is always reported as successful and not as a visitor, so
                // RealNameStore and the tracker record isVisitor false.
                view.onRealNameSuccess(true, false);
            }

            @Override
            public void onFail(int code, String err) {
                view.onRealNameFail(code, err);
            }
        });
    }
}
