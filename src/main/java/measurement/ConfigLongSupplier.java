package measurement;

import com.google.android.gms.internal.measurement.da_2;

import java.util.List;

/**
 * Flag source that reads one configuration value on every call; nothing is cached here.
 */
public final class ConfigLongSupplier implements FlagSource {
    public static final ConfigLongSupplier INSTANCE = new ConfigLongSupplier();

    @Override
    public final Object getValue() {
        // reading the registry makes sure it is initialized first
        List list = FlagRegistry.flags;
        return da_2.w.a().X();
    }
}
