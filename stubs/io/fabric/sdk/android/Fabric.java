// Stand-in for Fabric's kit initialiser: it only hands back an instance; no kit reaches the
// network and nobody is signed in.
package io.fabric.sdk.android;

import android.content.Context;

import com.twitter.sdk.android.Twitter;

public class Fabric {
    private Fabric() {
    }

    public static Fabric with(Context context, Twitter... kits) {
        return new Fabric();
    }
}
