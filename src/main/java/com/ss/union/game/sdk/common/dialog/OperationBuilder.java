/*
 * Shows a dialog fragment on the activity that the core reports as current, tagged with the
 * fragment's class name so each dialog type gets its own tag.
 */
package com.ss.union.game.sdk.common.dialog;

import com.ss.union.game.sdk.core.LGSDKCore;

/**
 * Shows an SDK dialog over the current activity.
 */
public class OperationBuilder {

    private final BaseFragment fragment;

    public OperationBuilder(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void show() {
        fragment.show(LGSDKCore.getCurrentActivity().getFragmentManager(), fragment.getClass().getName());
    }
}
