/*
 * Supplies a value by mode: mode 0 lower-cases the FormatName string using Locale.ROOT, and any
 * other mode returns field d of an ms0.
 */
package app.signals;

import measurement.Util;

import com.google.android.gms.internal.ads.ms0;
import com.google.android.gms.internal.ads.ul2;

import java.util.Locale;

public final class LowerCaseSupplier implements ul2 {
    public final int getRadius;
    public final Object format;

    public LowerCaseSupplier(int getRadius2, Object format2) {
        this.getRadius = getRadius2;
        this.format = format2;
    }

    @Override
    public final Object b() {
        Object format2 = this.format;
        switch (getRadius) {
            case 0:
                FormatName formatName = (FormatName) format2;
                // Locale.ROOT keeps the result independent of the device language, e.g.
                // "INTERSTITIAL" becomes "interstitial" even under a Turkish locale.
                String lowerCase = formatName.format.toLowerCase(Locale.ROOT);
                Util.checkNotNull(lowerCase);
                return lowerCase;
            default:
                return ((ms0) format2).d;
        }
    }
}
