// Stand-in for the Facebook SDK's error type, reported when sign-in is attempted.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
