/*
 * Application subclass that initializes the Facebook SDK when the process starts and then
 * registers a Twitter kit with Fabric using the key and secret constants. Separately, getInstance
 * lazily builds and caches its own static instance and context.
 */
package com.valmero.dreammoods.ui;

import android.app.Application;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Fabric;

public class MySingleton extends Application {

    private static MySingleton mInstance;
    private static Context mCtx;
    private static final String TWITTER_KEY = "YOUR_TWITTER_KEY";
    private static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";

    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.sdkInitialize(getApplicationContext());


        TwitterAuthConfig authConfig =  new TwitterAuthConfig(TWITTER_KEY, TWITTER_SECRET);
        Fabric.with(this, new Twitter(authConfig));
    }

    public MySingleton() {
    }

    private MySingleton(Context context) {
        mCtx = context;
    }

    /**
     * Synchronized lazy creation through the private constructor, so only the first caller's
     * context is stored. Later calls return the cached object and ignore their argument.
     */
    public static synchronized MySingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MySingleton(context);
        }
        return mInstance;
    }

}
