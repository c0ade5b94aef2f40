// Stand-in for the Tweet Composer upload service: only its broadcast action and extra names,
// which the app's manifest and result receiver use; nothing here ever uploads a tweet.
package com.twitter.sdk.android.tweetcomposer;

public final class TweetUploadService {
    public static final String UPLOAD_SUCCESS = "com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS";
    public static final String UPLOAD_FAILURE = "com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE";
    public static final String EXTRA_TWEET_ID = "EXTRA_TWEET_ID";
    public static final String EXTRA_RETRY_INTENT = "EXTRA_RETRY_INTENT";

    private TweetUploadService() {
    }
}
