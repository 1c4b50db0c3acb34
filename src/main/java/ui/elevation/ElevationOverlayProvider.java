/*
 * Reads an overlay switch, the overlay, accent and surface colors, and the display density once
 * from the theme, then adjusts colors by elevation. applyElevationOverlay returns a color
 * unchanged unless the overlay is enabled and ColorUtils.e(color, 255) equals surfaceColor.
 * Otherwise it derives an overlay fraction from elevation in density-independent units and
 * combines the color with the overlay color and, when one is set, the accent color.
 */
package ui.elevation;

import a9.t0_2;

import android.content.Context;
import android.graphics.Color;

import com.telvoria.weather.forecast.R;

import i0.ColorUtils;
import z7.b_2;

public final class ElevationOverlayProvider {
    /**
     * Math.round(5.1) is 5, so the accent color reaches ColorUtils.e with 5 as its second
     * argument.
     */
    public static final int ACCENT_OVERLAY_ALPHA = (int) Math.round(5.1);
    public final boolean enabled;
    public final int elevationColor;

    public final int accentColor;
    public final int surfaceColor;
    public final float density;

    public ElevationOverlayProvider(Context context) {
        boolean overlayEnabled = b_2.b(context, R.attr.elevationOverlayEnabled, false);
        int overlayColor = t0_2.l(context, R.attr.elevationOverlayColor, 0);
        int overlayAccentColor = t0_2.l(context, R.attr.elevationOverlayAccentColor, 0);
        int colorSurface = t0_2.l(context, R.attr.colorSurface, 0);
        float displayDensity = context.getResources().getDisplayMetrics().density;
        this.enabled = overlayEnabled;
        this.elevationColor = overlayColor;
        this.accentColor = overlayAccentColor;
        this.surfaceColor = colorSurface;
        this.density = displayDensity;
    }

    public final int applyElevationOverlay(int color, float elevation) {
        if (this.enabled && ColorUtils.e(color, 255) == this.surfaceColor) {
            float overlayAlpha;
            // A zero or negative density or elevation gives fraction 0, which avoids dividing by
            // zero density.
            if (!(this.density <= 0.0f) && !(elevation <= 0.0f)) {
                // Elevation is divided by density to get dp, and the fraction is capped at 1. For
                // example, 8 px at density 2 gives 4 dp, log1p(4) is about 1.609, times 4.5 is
                // 7.24, plus 2 is 9.24, and divided by 100 gives about 0.092.
                overlayAlpha = Math.min(((((float) Math.log1p((elevation / this.density))) * 4.5f) + 2.0f) / 100.0f, 1.0f);
            } else {
                overlayAlpha = 0.0f;
            }
            // The input alpha is captured before compositing and passed with the result to
            // ColorUtils.e on return.
            int alpha = Color.alpha(color);
            int composite = t0_2.o(overlayAlpha, ColorUtils.e(color, 255), this.elevationColor);
            // The accent step runs only when the fraction is above 0 and an accent color is set;
            // an accent of 0 skips it.
            if (overlayAlpha > 0.0f && this.accentColor != 0) {
                composite = ColorUtils.c(ColorUtils.e(this.accentColor, ACCENT_OVERLAY_ALPHA), composite);
            }
            return ColorUtils.e(composite, alpha);
        }
        // A disabled overlay or a color that does not match the surface is returned as given.
        return color;
    }
}
