/*
 * Opens SDK web pages outside the app through an ACTION_VIEW intent.
 */
package com.ss.union.game.sdk.core.navigation;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;

import com.brilavan.core.kinetic.common.param.Utils;

public class SdkNavigator {

    /**
     * Opens the agreement page of the type (setting lg_agreement_url, with ?type=) in a browser.
     */
    public static void openAgreement(int type, Fragment fragment) {
        // appendQueryParameter encodes the value and adds it after any query the setting already
        // has. If no app can handle the intent, startActivity throws ActivityNotFoundException.
        Uri uri = Uri.parse(Utils.getMetaData("lg_agreement_url")).buildUpon()
                .appendQueryParameter("type", String.valueOf(type)).build();
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
