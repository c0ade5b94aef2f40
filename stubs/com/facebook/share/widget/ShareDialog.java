// Stand-in for the Facebook SDK's share dialog: there is no signed-in Facebook app to share
// through, so it never can show and showing does nothing.
package com.facebook.share.widget;

import android.support.v4.app.Fragment;

import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {
    private ShareDialog() {
    }

    /** Always false: sharing to Facebook is not available here. */
    public static boolean canShow(Class<?> contentType) {
        return false;
    }

    /** Does nothing: sharing to Facebook is not available here. */
    public static void show(Fragment fragment, ShareLinkContent content) {
    }
}
