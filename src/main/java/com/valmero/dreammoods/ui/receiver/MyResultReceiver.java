package com.valmero.dreammoods.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.twitter.sdk.android.tweetcomposer.TweetUploadService;

/**
 * Receives the TweetUploadService result broadcasts and only logs them.
 */
public class MyResultReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // Any action other than UPLOAD_SUCCESS, including an unexpected one, is handled as a
        // failure.
        if(TweetUploadService.UPLOAD_SUCCESS.equals(intent.getAction())) {
            // success, the Tweet id can be accessed using the
            // extra called TweetUploadService.EXTRA_TWEET_ID
            // EXTRA_TWEET_ID will have the value of the Tweet id
            Long tweetId = extras.getLong(TweetUploadService.EXTRA_TWEET_ID);
            Log.w("DANGER", "id :: " + tweetId);
        } else {
            // failure, an Intent to retry the request can be accessed using
            // the extra called TweetUploadService.EXTRA_RETRY_INTENT
            // EXTRA_RETRY_INTENT will contain the intent of the retry request
            Log.w("DANGER", "id :: " );
            Intent retryIntent = extras.getParcelable(TweetUploadService.EXTRA_RETRY_INTENT);
        }
    }
}
