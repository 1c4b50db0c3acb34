/*
 * Applies ad-timing settings once a config fetch task completes, but only when task.o() is true.
 * It resolves the "ad_show_interval" parameter from the active configs, then the defaults, then an
 * empty value with a logged warning. The result is parsed as a JSON object, whose "interstitial"
 * and "open" integers go into AdConfig's static fields. Any Throwable escapes a() unchanged.
 */
package app.forecast.ui;

import android.util.Log;

import java.util.HashSet;

import config.AdConfig;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteConfigFetchListener implements e7.c_2 {
    public final x9.f_2 remoteConfig;

    public RemoteConfigFetchListener(final x9.f_2 finalRemoteConfig) {
        this.remoteConfig = finalRemoteConfig;
    }

    @Override
    public final void a(final e7.g_2 task) {
        try {
            x9.f_2 remoteConfig = this.remoteConfig;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "task");
            if (task.o()) {
                // Looks the value up in the active configs first, then in the defaults
                y9.k_2 getHandler = remoteConfig.h;
                y9.f_2 activeConfigs = y9.k_2.b(getHandler.c);
                String defaultValue = null;
                String activeValue;
                if (activeConfigs != null) {
                    try {
                        // org.json's getString throws when the key is absent; that becomes null
                        // here, so the default lookup runs next.
                        activeValue = activeConfigs.b.getString("ad_show_interval");
                    } catch (JSONException e) {
                        activeValue = null;
                    }
                } else {
                    activeValue = null;
                }
                y9.m_2 configValue;
                if (activeValue != null) {
                    y9.f_2 configs = y9.k_2.b(getHandler.c);
                    if (configs != null) {
                        // For an active value, one y9.j_2 task per entry of getHandler.a is queued
                        // on getHandler.b with the key and the active configs. The set is locked
                        // for the length of the loop.
                        synchronized (getHandler.a) {
                            for (n6.b_2 listener : (HashSet<n6.b_2>) getHandler.a) {
                                getHandler.b.execute(new y9.j_2(listener, "ad_show_interval", configs, 0));
                            }
                        }
                    }
                    // Constructor arguments: 2 for an active value, 1 for a default, and 0 with an
                    // empty string when neither source has the key.
                    configValue = new y9.m_2(2, activeValue);
                } else {
                    y9.f_2 defaultConfigs = y9.k_2.b(getHandler.d);
                    if (defaultConfigs != null) {
                        try {
                            defaultValue = defaultConfigs.b.getString("ad_show_interval");
                        } catch (JSONException e) {}
                    }
                    if (defaultValue != null) {
                        configValue = new y9.m_2(1, defaultValue);
                    } else {
                        Log.w("FirebaseRemoteConfig",
                                String.format("No value of type '%s' exists for parameter key '%s'.",
                                "FirebaseRemoteConfigValue", "ad_show_interval"));
                        configValue = new y9.m_2(0, "");
                    }
                }
                String adShowInterval;
                if (configValue.b == 0) {
                    // No value: an empty object leaves both intervals unchanged.
                    adShowInterval = "{}";
                } else {
                    adShowInterval = configValue.a;
                    if (adShowInterval == null) {
                        throw new IllegalArgumentException("Value is null, and cannot be converted to the desired type.");
                    }
                }
                // For example, {"interstitial":60,"open":30} sets the intervals to 60 and 30,
                // while {"open":30} changes only openInterval. Text that is not a JSON object, or
                // an entry that getInt cannot read as an int, throws JSONException.
                JSONObject intervals = new JSONObject(adShowInterval);
                if (intervals.has("interstitial")) {
                    AdConfig.interstitialInterval = intervals.getInt("interstitial");
                }
                if (intervals.has("open")) {
                    AdConfig.openInterval = intervals.getInt("open");
                }
            }
        } catch (Throwable thrown) {
            // This also carries the IllegalArgumentException from a null value string out of a().
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged from a method that cannot declare them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
