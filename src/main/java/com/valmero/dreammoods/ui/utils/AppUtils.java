/*
 * Static helpers: one empties a fragment back stack in a single pop, and two show or hide the soft
 * keyboard through the activity's InputMethodManager, alongside a storage path and a tweet length
 * limit.
 */
package com.valmero.dreammoods.ui.utils;

import android.app.Activity;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class AppUtils {

    /**
     * Resolved once, when the class loads, from the external storage root, and ends with a slash.
     */
    public static final String DM_DIR =
            Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/Android/data/com.valmero.dreammoods.ui/";

    /**
     * Max characters of a tweet
     */
    public static final int MAX_TWEET = 130;

    /**
     * Clear BackStack
     */
    public static void clearBackStack(FragmentManager fragmentManager) {
        // Popping inclusively to the first entry's id removes every entry at once; with an empty
        // stack the pop is skipped.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry first = fragmentManager.getBackStackEntryAt(0);
            fragmentManager.popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Hide Soft Keyboard
     */
    public static final void hideKeyBoard(Activity activity, View v) {
        getInputManager(activity).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Show Soft Keyboard
     */
    public static final void showKeyBoard(Activity activity, View view) {
        // SHOW_IMPLICIT marks this as an implicit show, not one the user explicitly requested.
        getInputManager(activity).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    private static InputMethodManager getInputManager(Activity activity) {
        return ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE));
    }
}
