// Stand-in for the Facebook SDK's access token: nobody is ever signed in, so there is no token.
package com.facebook;

public final class AccessToken {
    private AccessToken() {
    }

    /** Always null: nobody is signed in to Facebook here. */
    public static AccessToken getCurrentAccessToken() {
        return null;
    }
}
