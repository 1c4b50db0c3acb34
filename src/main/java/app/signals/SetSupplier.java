package app.signals;

import android.content.Context;

import com.google.android.gms.internal.ads.dm2;
import com.google.android.gms.internal.ads.ej0;
import com.google.android.gms.internal.ads.ms0;
import com.google.android.gms.internal.ads.ok0;
import com.google.android.gms.internal.ads.ul2;
import com.google.android.gms.internal.ads.xf0;

import java.util.HashSet;
import java.util.Locale;

public final class SetSupplier implements ul2 {
    public final int getRadius;
    public final Object format;

    public SetSupplier(int getRadius2, Object format2) {
        this.getRadius = getRadius2;
        this.format = format2;
    }

    /**
     * Mode 0 returns a mutable one-element set of the lower-cased format. Mode 1 builds ej0 from
     * the application context, and the other modes read fields.
     */
    @Override
    public final Object b() {
        Object format2 = this.format;
        switch (getRadius) {
            case 0:
                FormatName formatName = (FormatName) format2;
                HashSet<String> set = new HashSet<>();
                // Uses Locale.ROOT like LowerCaseSupplier, so both give the same string for the
                // same format name.
                set.add(formatName.format.toLowerCase(Locale.ROOT));
                return set;

            case 1:
                Context applicationContext = ((xf0) ((dm2) format2)).a();
                return new ej0(applicationContext);
            case 2:
                return ((ok0) format2).b;
            default:
                return ((ms0) format2).c;
        }
    }
}
