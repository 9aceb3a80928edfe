/*
 * Results that a manual real-name view receives from its presenter.
 */
package com.ss.union.game.sdk.core.realName.mvp;

public interface RealNameContract {

    interface RealNameView {
        void onRealNameSuccess(boolean success, boolean isVisitor);

        void onRealNameFail(int code, String err);
    }
}
