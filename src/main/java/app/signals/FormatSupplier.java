/*
 * Supplies one value chosen by the integer mode. Mode 0 maps the FormatName string to an fn ad
 * initiator, mode 1 delegates to the wrapped jl0 provider, and any other mode reads field i of an
 * ms0. The format object must have the type its mode expects, or b() fails with a
 * ClassCastException.
 */
package app.signals;

import com.google.android.gms.internal.ads.dm2;
import com.google.android.gms.internal.ads.fn;
import com.google.android.gms.internal.ads.jl0;
import com.google.android.gms.internal.ads.ms0;
import com.google.android.gms.internal.ads.ul2;

public final class FormatSupplier implements ul2 {
    public final int getRadius;
    public final Object format;

    public FormatSupplier(int getRadius2, Object format2) {
        this.getRadius = getRadius2;
        this.format = format2;
    }

    @Override
    public final Object b() {
        int formatIndex;
        Object initiator;
        Object format2 = this.format;
        switch (getRadius) {
            case 0:
                FormatName formatName = (FormatName) format2;
                String format3 = formatName.format;
                // Names match exactly and case-sensitively, so "banner" gets -1, and a null format
                // throws a NullPointerException.
                switch (format3) {
                    case "BANNER":
                        formatIndex = 0;
                        break;
                    case "INTERSTITIAL":
                        formatIndex = 1;
                        break;
                    case "NATIVE":
                        formatIndex = 2;
                        break;
                    case "REWARDED":
                        formatIndex = 3;
                        break;
                    default:
                        formatIndex = -1;
                        break;
                }
                // Example: "NATIVE" gives index 2 and so fn.AD_LOADER, while any unmatched name
                // gives fn.AD_INITIATER_UNSPECIFIED.
                switch (formatIndex) {
                    case 0:
                        initiator = fn.BANNER;
                        break;
                    case 1:
                        initiator = fn.INTERSTITIAL;
                        break;
                    case 2:
                        initiator = fn.AD_LOADER;
                        break;
                    case 3:
                        initiator = fn.REWARD_BASED_VIDEO_AD;
                        break;
                    default:
                        initiator = fn.AD_INITIATER_UNSPECIFIED;
                        break;
                }
                return initiator;
            case 1:
                // The double cast needs format to be a jl0, and its b() result is returned as is.
                return ((jl0) (dm2) format2).b();
            default:
                return ((ms0) format2).i;
        }
    }
}
