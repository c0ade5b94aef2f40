// Stand-in for the Facebook SDK entry point: there is nothing to initialise; nothing talks to
// the network and nobody can sign in.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
