// Stand-in for Google Mobile Ads (not served): the SDK's logger, writing to Android's log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class v90 {
    private static final String TAG = "Ads";

    public static void b(String message) {
        Log.d(TAG, message);
    }

    public static void h(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void i(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
