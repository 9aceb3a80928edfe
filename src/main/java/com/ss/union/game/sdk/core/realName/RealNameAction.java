/*
 * Maps a flow type to its dialog; types other than 100 and 108 do nothing.
 */
package com.ss.union.game.sdk.core.realName;

import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.fragment.RealNameFragment;
import com.ss.union.game.sdk.core.realName.fragment.RealNameLinkFragment;

/**
 * Starts a real-name flow: 100 keeps the callback and shows the quick link dialog; 108 shows the
 * manual entry.
 */
public class RealNameAction {

    public static void execute(int type, LGRealNameCallback callback) {
        if (type == 100) {
            RealNameManager.getInstance().setCallback(callback);
            RealNameLinkFragment.show();
        } else if (type == 108) {
            // Type 108 leaves the kept callback as it is, so a success here reports to whatever an
            // earlier 100 flow stored, or to no one.
            new OperationBuilder(new RealNameFragment()).show();
        }
    }
}
