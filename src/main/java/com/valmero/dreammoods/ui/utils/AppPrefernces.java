/*
 * Stores and reads a boolean flag under the key "isUpdated" in the default shared preferences,
 * which reads as false until set.
 */
package com.valmero.dreammoods.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPrefernces {

    private static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getIsDatabaseUpdated(Context context) {
        return getSharedPreferences(context).getBoolean("isUpdated", false);
    }

    public static boolean setIsDatabaseUpdated(Context context, boolean val) {
        // commit() writes synchronously and returns whether the write succeeded.
        return getSharedPreferences(context).edit().putBoolean("isUpdated", val).commit();
    }
}
