/*
 * Wraps one long SharedPreferences entry with a lazily filled cache. The first getValue reads the
 * stored value or the default, and setValue writes through with apply and updates the cache.
 */
package measurement;

import android.content.SharedPreferences;

import common.Checks;

public final class LongPreference {
    public final PreferenceStore storage;
    public final String key;
    public final long defaultValue;
    public long cachedValue;
    public boolean loaded;

    public LongPreference(PreferenceStore store, String key, long defaultValue) {
        storage = store;
        Checks.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final long getValue() {
        if (!loaded) {
            loaded = true;
            cachedValue = storage.getPreferences().getLong(key, defaultValue);
        }
        return cachedValue;
    }

    /**
     * loaded is left as it is, so if no read has happened yet, the next getValue still reads from
     * preferences. It gets the value apply has already placed in memory.
     */
    public final void setValue(long value) {
        SharedPreferences.Editor editor = storage.getPreferences().edit();
        editor.putLong(key, value);
        editor.apply();
        cachedValue = value;
    }
}
