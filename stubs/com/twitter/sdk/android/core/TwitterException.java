// Stand-in for Twitter Kit's error type, reported by every sign-in or tweet attempt here.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
    public TwitterException(String message) {
        super(message);
    }
}
