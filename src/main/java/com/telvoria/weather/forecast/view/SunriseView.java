/*
 * Draws a sun-path dial: a dashed circular arc from a left point above the time labels to the
 * view's top center and down to a matching right point, with a solid part whose length follows
 * progress times visibleScale, a translucent fill under it, and a sun icon at its tip. init fixes
 * the pixel sizes and paints. onDraw derives the arc's circle from the view size on every pass,
 * uses PathMeasure to cut the progress segment and find the icon position, then clips off the area
 * under the baseline. Nothing is drawn until sunBitmap is set, and changes to progress or
 * visibleScale show on the next redraw.
 */
package com.telvoria.weather.forecast.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

public class SunriseView extends View {
    public String startTime = "";
    public String endTime = "";
    /**
     * Values beyond this range are pinned by PathMeasure to the arc's ends.
     */
    public float progress = 0f; // 0 = left, 1 = right

    public Paint textPaint;
    public Paint strokePaint;
    public Path arcPath = new Path();
    public PathMeasure pathMeasure;
    public Path progressPath = new Path();
    /**
     * Receives only the x and y position from getPosTan; the tangent is not requested.
     */
    public float[] posTan = new float[2];

    public Bitmap sunBitmap;
    public float iconSize;
    public float textSizePx;
    public float strokeWidth;
    public PathEffect dashEffect;
    public Paint fillPaint;
    public PathMeasure fillPathMeasure;
    public ValueAnimator animator;
    public float sideMargin;
    /**
     * Multiplies progress, so at 0 neither the solid part nor the fill is drawn.
     */
    public float visibleScale = 1f;
    public Path clipPath = new Path();
    public Path fillPath = new Path();

    public SunriseView(Context context) {
        super(context);
        init();
    }

    public SunriseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SunriseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public static float dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // The result stays a float; 24 dp at density 2 gives 48.5.
        return dp * density + 0.5f;
    }

    public final Bitmap loadBitmap(int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), drawableRes);
        // The side is rounded to whole pixels, so 48.5 becomes 49; a null drawable leaves the
        // bitmap fully transparent.
        Bitmap bitmap = Bitmap.createBitmap((int) (iconSize + 0.5f), (int) (iconSize + 0.5f), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (drawable != null) {
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    public final void init() {
        iconSize = dpToPx(getContext(), 24);
        textSizePx = 14 * getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f;
        sideMargin = dpToPx(getContext(), 32);
        strokeWidth = dpToPx(getContext(), 2);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSizePx);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Short dashes of half the stroke width with gaps of twice the width; with the round cap
        // these draw as dots.
        dashEffect = new DashPathEffect(new float[]{strokeWidth / 2f, strokeWidth *2}, 0);
        pathMeasure = new PathMeasure();

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#33FFFFFF")); // white at 20% opacity
        fillPaint.setAntiAlias(true);
        fillPathMeasure = new PathMeasure();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The early return also skips the time labels, so the view stays blank until a bitmap is
        // assigned.
        if (sunBitmap == null) return;
        // Draw times at left and right, under arc
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(startTime, sideMargin + 0f, getHeight()-0f, textPaint);
        canvas.drawText(endTime, getWidth()-sideMargin, getHeight()-0f, textPaint);

        // Baseline y of the arc and the horizontal track, one text height above the bottom edge.
        float a = getHeight() - textSizePx;

        // --- Draw horizontal line at a ---
        strokePaint.setStrokeWidth(strokeWidth/2);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setAlpha(127);
        strokePaint.setPathEffect(null); // solid line
        // setColor resets the alpha to 255, so setAlpha must follow it to get the half-transparent
        // line.
        canvas.drawLine(0, a + strokeWidth/2, getWidth(), a + strokeWidth/2, strokePaint);

        float startX = sideMargin + 0f;
        float endX = getWidth() / 2f;
        // Top of the arc; lowered so the arc fits into half the width
        float top = iconSize / 2;
        float halfWidth = endX - startX;
        // This reduces to a > halfWidth; the top is then lowered so the rise becomes halfWidth
        // minus half the icon size.
        if (a - top + top > halfWidth) {
            top += a - halfWidth;
        }

        float dy = a - top;
        float dx = startX - endX;
        // Slope of the chord's perpendicular bisector; the circle's center lies where this
        // bisector meets the vertical x = endX.
        float k = -1f / (dy / dx);
        // Center y: the chord midpoint's y plus k times half the horizontal span. Example: a = 72,
        // top = 24, startX = 64, endX = 200 give k ≈ 2.83, e ≈ 240.7, radius ≈ 216.7.
        float e = (a - startX * k + k * endX - top) / 2 + top;

        float r = e - top;
        double distance = Math.sqrt(dy * dy + dx * dx);
        // beta is half the central angle under the chord; with a chord of about 144.2 and a radius
        // of 216.7, beta ≈ 19.4° and alpha ≈ 38.9°.
        double beta = Math.asin(distance / r / 2.0);
        float alpha = (float) (Math.toDegrees(beta) * 2.0);

        arcPath.reset();
        // 270 degrees points straight up, so the arc runs symmetrically from the left point over
        // the top center to the mirrored right point.
        arcPath.arcTo(endX - r, e - r,
                endX + r, e + r, 270f - alpha, alpha * 2, true);

        // --- Prepare inner arc path ---
        clipPath.reset();
        // Each path is reset because getSegment and arcTo append; without resets, segments from
        // earlier frames would accumulate.
        fillPath.reset();

        float innerWidth = strokeWidth;

        // Inner rect inset by the stroke width on all sides
        clipPath.arcTo(endX - r + innerWidth, e - r + innerWidth,
                endX + r - innerWidth, e + r - innerWidth, 270f - alpha, alpha * 2, true);


        // Same y as the horizontal line drawn above.
        float trackY = a + strokeWidth / 2;


        // --- Draw full arc ---
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setAlpha(127);
        strokePaint.setPathEffect(dashEffect);
        canvas.drawPath(arcPath, strokePaint);

        pathMeasure.setPath(arcPath, false);
        fillPathMeasure.setPath(arcPath, false);

        // --- Draw progress ---
        // Draw part of the arc with solid white
        progressPath.reset();
        // Length along the arc from the left end; for example, progress 0.5 with visibleScale 1
        // reaches the top center.
        float progressLength = pathMeasure.getLength() * progress*visibleScale;
        pathMeasure.getSegment(0, progressLength, progressPath, true);
        fillPathMeasure.getSegment(0, progressLength, fillPath, true);
        // posTan now holds the point where the solid part ends, which places the icon and closes
        // the fill.
        pathMeasure.getPosTan(progressLength, posTan, null);

// Exclude everything below trackY from drawing
        canvas.clipRect(0, trackY, getWidth(), getHeight(), Region.Op.DIFFERENCE);

// Draw stroke
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(Color.WHITE);
        // Full opacity here also applies to the sun bitmap, which is drawn with this paint.
        strokePaint.setAlpha(255);
        strokePaint.setPathEffect(null);
        // The clip set above lasts for the rest of onDraw, so this stroke, the fill and the icon
        // are all cut at trackY; near either end the icon's lower part is hidden.
        canvas.drawPath(progressPath, strokePaint);

// Draw semi-transparent fill if visibleScale > 0
        if (visibleScale > 0f) {
            // The fill runs down from the segment's end to the track line and closes back to the
            // arc's start, shading the area under the solid part.
            fillPath.lineTo(posTan[0], trackY);
            fillPath.close();
            canvas.drawPath(fillPath, fillPaint);
        }



        // Offsetting by half of iconSize centers the icon on the tip.
        canvas.drawBitmap(sunBitmap, posTan[0] - iconSize / 2, posTan[1] - iconSize / 2, strokePaint);

    }
}
