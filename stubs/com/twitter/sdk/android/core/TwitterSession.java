// Stand-in for a signed-in Twitter session; never created here since nobody can sign in.
package com.twitter.sdk.android.core;

public class TwitterSession {
}
