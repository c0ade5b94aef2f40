// Stand-in for Twitter Kit's tweet model; never produced here.
package com.twitter.sdk.android.core.models;

public class Tweet {
}
