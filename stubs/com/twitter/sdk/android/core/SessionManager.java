// Stand-in for Twitter Kit's session store: there is never an active session here.
package com.twitter.sdk.android.core;

public class SessionManager<T> {
    /** Always null: nobody is signed in to Twitter here. */
    public T getActiveSession() {
        return null;
    }
}
