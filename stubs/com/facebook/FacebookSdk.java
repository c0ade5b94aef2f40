// Stand-in for the Facebook SDK entry point: initialising only keeps the app context; nothing
// talks to the network and nobody can sign in.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context appContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }
}
