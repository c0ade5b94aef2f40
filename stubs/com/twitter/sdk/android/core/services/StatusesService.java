// Stand-in for Twitter Kit's statuses service: posting a tweet is not available here, so every
// update reports failure to its callback.
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

public class StatusesService {
    public void update(String status, Long inReplyToStatusId, Boolean possiblySensitive,
                       Double latitude, Double longitude, String placeId,
                       Boolean displayCoordinates, Boolean trimUser, String mediaIds,
                       Callback<Tweet> cb) {
        if (cb != null) {
            cb.failure(new TwitterException("Twitter is not available here"));
        }
    }
}
