package com.ss.union.game.sdk.common.mvp;

/**
 * Marks a dialog's presenter.
 */
public interface IPresenter {
}
