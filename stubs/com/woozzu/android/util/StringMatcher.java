// Stand-in for the IndexableListView helper that matches list items to index sections:
// a case-insensitive "starts with" test.
package com.woozzu.android.util;

public final class StringMatcher {
    private StringMatcher() {
    }

    /** True when value starts with keyword, ignoring case; false if either is null. */
    public static boolean match(String value, String keyword) {
        if (value == null || keyword == null) {
            return false;
        }
        return value.regionMatches(true, 0, keyword, 0, keyword.length());
    }
}
