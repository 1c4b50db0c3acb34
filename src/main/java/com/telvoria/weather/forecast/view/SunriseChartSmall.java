/*
 * Draws a compact sun-path chart: a faint upper half-oval, a brighter arc from its left end whose
 * sweep follows progress, an icon on the oval where that arc stops, and the start and end time
 * strings under the two ends. The constructors call init once to set pixel sizes, paints and
 * pre-scaled icons. onDraw rebuilds the oval's bounds from the current view size on every pass and
 * passes them to drawSunPosition through the shared arcRect field. setProgress stores the fraction
 * and invalidates the view, so the next onDraw uses it.
 */
package com.telvoria.weather.forecast.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

public class SunriseChartSmall extends View {

    public Paint arcPaint = new Paint();
    public Paint progressPaint = new Paint();
    public Paint trackPaint = new Paint();

    public Paint textPaint = new Paint();
    public Paint markerPaint = new Paint();

    /**
     * Fraction of the 180-degree half-oval that the bright arc sweeps; the default of 1 covers the
     * whole half.
     */
    public float progress = 1.0f;
    public int chartMargin = 40; // px
    public int textSizePx = 24; // px
    public int iconSizePx = 16; // px

    public String sunriseTime = "00:00";
    public String sunsetTime = "00:00";

    public String startTime = "00:00";
    public String endTime = "00:00";

    public Bitmap sunriseBitmap;
    public Bitmap sunsetBitmap;
    public RectF arcRect;


    public SunriseChartSmall(Context context) {
        super(context);
        init();
    }

    public SunriseChartSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SunriseChartSmall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Converts every size from dp or sp to pixels for the display density, so the pixel defaults
     * on the fields are replaced before any draw.
     */
    public final void init() {
        chartMargin = dpToPx(getContext(), 20);
        textSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getContext().getResources().getDisplayMetrics());
        int strokeWPx = dpToPx(getContext(), 2);
        iconSizePx = dpToPx(getContext(), 16);

        arcPaint.setAntiAlias(true);
        arcPaint.setColor(0x44FFFFFF);
        arcPaint.setStrokeWidth(strokeWPx);
        arcPaint.setStyle(Paint.Style.STROKE);

        progressPaint.setAntiAlias(true);
        progressPaint.setColor(0xAAFFFFFF);
        progressPaint.setStrokeWidth(strokeWPx);
        progressPaint.setStyle(Paint.Style.STROKE);

        trackPaint.setAntiAlias(true);
        trackPaint.setColor(0xAAFFFFFF);
        trackPaint.setStrokeWidth(strokeWPx);
        trackPaint.setStyle(Paint.Style.STROKE);

        textPaint.setAntiAlias(true);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSizePx);

        // Each icon is rendered at 60 px by loadBitmap, then scaled to iconSizePx; scaleBitmap
        // recycles the 60 px copy, so only the scaled result is kept.
        sunriseBitmap = loadBitmap(getContext(), 2131230856);
        sunriseBitmap = scaleBitmap(sunriseBitmap, iconSizePx, iconSizePx);
        sunsetBitmap = loadBitmap(getContext(), 2131230873);
        sunsetBitmap = scaleBitmap(sunsetBitmap, iconSizePx, iconSizePx);


        markerPaint.setAntiAlias(true);
        markerPaint.setColor(0xFFFF0000);
        markerPaint.setStrokeWidth(3);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setTextAlign(Paint.Align.CENTER);
        markerPaint.setTextSize(textSizePx);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // Example: a 400 x 150 view gives width/2 = 200, which is not below 150, so the diameter
        // is 150.
        int diameter = (width/2 < height) ? width/2 : height;

        if (arcRect == null) {
            arcRect = new RectF();
        }
        // With that 400 x 150 view, the oval's left and right are 50 and 350 inset by chartMargin,
        // its top sits half an icon below the view top, and its bottom falls below the view, so
        // only the upper half is visible.
        arcRect.set(width/2 - diameter + chartMargin,
                height - diameter + iconSizePx/2,
                width/2 + diameter - chartMargin,
                height + diameter - 2*chartMargin);

        // Draw arcs
        canvas.drawArc(arcRect, -180f, 180, false, arcPaint);

        // A ratio of 1 leaves the sweep set by progress alone.
        drawSunPosition(canvas, 1);

        // Draw text
        String sunriseText = startTime;
        // Both strings are centered on the oval's left and right x, with the baseline at half the
        // oval's bottom plus chartMargin.
        String sunsetText = endTime;

        // Start time (left)
        canvas.drawText(sunriseText, arcRect.left, arcRect.bottom/2+chartMargin, textPaint);

        // End time (right)
        canvas.drawText(sunsetText, arcRect.right, arcRect.bottom/2+chartMargin, textPaint);
    }

    public static int dpToPx(Context context, int dp) {
        // The int cast truncates; for example, 20 dp at density 2.625 is 52.5 and becomes 52.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static Bitmap loadBitmap(Context context, int id) {
        Drawable drawable = ContextCompat.getDrawable(context, id);
        Bitmap bitmap;
        int iconSizePx = 60; // px
        // The bitmap is a fixed 60 x 60 px whatever the drawable's own size.
        bitmap = Bitmap.createBitmap(iconSizePx, iconSizePx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float scaleWidth, float scaleHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // A bitmap already at the target size is returned as the same object and is not recycled.
        if (scaleWidth == width && scaleHeight == height) {
            return bitmap;
        }
        // Create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // Resize the bitmap
        matrix.postScale(scaleWidth / width, scaleHeight / height);

        // Recreate the new Bitmap
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, false);

        // After recycling, the passed bitmap is unusable, so callers must keep only the returned
        // one, as init does.
        bitmap.recycle();
        return resizedBitmap;
    }

    public final void drawSunPosition (Canvas canvas, float ratio) {
        if (ratio > 0) {
            // Example: progress 0.5 gives 90 degrees, a sweep from the left end to the top of the
            // oval.
            float angle = (float) (180*ratio*progress);
            double tan = Math.tan(Math.toRadians(angle));
            canvas.drawArc(arcRect, -180f, angle, false, trackPaint);
            // Place the icon on the ellipse at the end of the swept angle
            double a = arcRect.width()/2;
            double b = arcRect.height()/2;
            // The point lies on the oval along a ray from its center at that angle; x is its
            // height above the center and x/tan its horizontal offset. Example: a = 100, b = 50
            // and 45 degrees give tan = 1 and x = sqrt(10000/5) ≈ 44.7, and 44.7²/100² + 44.7²/50²
            // = 1.
            double x = Math.sqrt(a*a*tan*tan/((a*a*tan*tan)/(b*b)+1));
            // Subtracting half the bitmap size centers the icon on that point.
            canvas.drawBitmap(sunsetBitmap, (float) (a + arcRect.left - x/tan) - sunsetBitmap.getWidth()/2, (float) (b + arcRect.top - x) - sunsetBitmap.getHeight()/2, textPaint);
        }
    }
}
