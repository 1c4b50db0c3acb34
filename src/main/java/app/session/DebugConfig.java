/*
 * Holds process-wide debug state and two preference values cached in static fields. The debug key
 * and enabled flag are read and written only inside blocks synchronized on lock, so
 * applyDebugConfig and clearDebugConfig change them together. The token and version tag are read
 * from the shared preferences returned by MaterialThemeUtils after ConfigStore.init, and are then
 * served from their fields.
 */
package app.session;

import config.ConfigStore;

import theme.MaterialThemeUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;

public final class DebugConfig {
    public static String debugKey = "";
    public static boolean debugEnabled = false;

    public static String storedToken = null;
    public static int storedVersionTag = 0;
    public static boolean readyFlag = false;
    public static boolean pendingFlag = false;

    public static final Object lock = new Object();

    public static String getDebugKey() {
        synchronized (lock) {
            return debugKey;
        }
    }

    public static String loadToken(Context context) {
        // A null or empty cached token triggers a preference read; when "st" is absent, null is
        // stored again, so the read repeats on every call.
        if (TextUtils.isEmpty(storedToken)) {
            ConfigStore.init(context);
            SharedPreferences pref = MaterialThemeUtils.getPreferences(ConfigStore.context);
            String token = pref != null ? pref.getString("st", null) : null;
            storedToken = token;
        }
        return storedToken;
    }

    public static int loadVersionTag(Context context) {
        // Zero marks the tag as not yet loaded, so a stored tag of 0 is read again on every call.
        if (storedVersionTag == 0) {
            ConfigStore.init(context);
            SharedPreferences pref = MaterialThemeUtils.getPreferences(ConfigStore.context);
            int tag = pref != null ? pref.getInt("vt", 0) : 0;
            storedVersionTag = tag;
        }
        return storedVersionTag;
    }

    public static boolean isDebugEnabled() {
        synchronized (lock) {
            return debugEnabled;
        }
    }

    public static void clearDebugConfig() {
        synchronized (lock) {
            debugEnabled = false;
            debugKey = "";
        }
    }

    /**
     * Debug is enabled even when the map has no "debugkey" entry; in that case the previous key is
     * kept.
     */
    public static void applyDebugConfig(HashMap debugInfo) {
        synchronized (lock) {
            debugEnabled = true;
            if (debugInfo.containsKey("debugkey")) {
                debugKey = (String) debugInfo.get("debugkey");
            }
        }
    }
}
