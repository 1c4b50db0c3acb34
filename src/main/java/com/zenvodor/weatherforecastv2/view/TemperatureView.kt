/*
 * Draws two temperature series, highs and lows, as smoothed cubic curves across a horizontal
 * strip, with a dot, a ring and a degree label at each reading. onDraw re-applies the current
 * colors and sizes to the six paints and measures the label height into textBounds. It then calls
 * drawSeries for highs and then lows, both starting half a pointSpacing in from the left.
 * drawSeries derives the vertical scale from maxTemp and minTemp, which the caller must set to
 * bound the data, and hands each list to drawCurve. onMeasure limits the width to maxSize.
 */
package com.zenvodor.weatherforecastv2.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import measurement.TemperatureFormat.format

import util.DimenUtils.dp

class TemperatureView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    /**
     * onMeasure returns this width when the width spec is UNSPECIFIED, and it caps an AT_MOST
     * width.
     */
    var maxSize = 0
    /**
     * When true, the gap between readings 0 and 1 is drawn as a separate two-point curve using
     * gridDashEffect, and the main curve starts at reading 1. Dots and labels are still drawn for
     * every reading.
     */
    var skipFirst = false
    /**
     * maxTemp maps to the top of the plot area (y = offset) and minTemp to canvas.height - offset.
     */
    var maxTemp = 0.0
    var minTemp = 0.0
    var strokeWidth = dp(2)
    var pointSize = dp(6)
    var lineWidth = dp(1)
    var pointSpacing = dp(50)
    /**
     * Fraction of half the neighbour span used as the control-point offset. With 0 every segment
     * is straight; with 0.36 and pointSpacing 50, controlDx = 100 / 2 * 0.36 = 18.
     */
    var smoothness = 0.36f
    var shadowColor = Color.parseColor("#80000000")
    private val dashEffect = DashPathEffect(floatArrayOf(dp(3), dp(0)), 0f)
    private val gridDashEffect = DashPathEffect(floatArrayOf(dp(3), dp(3)), 0f)
    var highTemps: List<Double> = emptyList()
    /**
     * Both lists start as the same empty list, so onDraw draws nothing until each has at least one
     * value.
     */
    var lowTemps: List<Double> = highTemps

    private val highLinePath = Path()
    private val highGridPath = Path()
    var highLineColor = Color.RED
    var highPointColor = Color.RED
    private var highGridColor = Color.WHITE

    /**
     * These initializers read the color and size properties above, so those properties must stay
     * declared first. Later changes reach the paints only because onDraw runs setup again.
     */
    private val highLinePaint = Paint().apply { setup(true) }
    private val highPointPaint = Paint().apply { setupPoint(true) }
    private val highGridPaint = Paint().apply { setupGrid(true) }

    private val lowLinePath = Path()
    private val lowGridPath = Path()
    var lowLineColor = Color.BLUE
    var lowPointColor = Color.BLUE
    private var lowGridColor = Color.WHITE

    private val lowLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { setup(false) }
    private val lowPointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { setupPoint(false) }
    private val lowGridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { setupGrid(false) }

    private val textPaint = Paint().apply {
        color = Color.WHITE
        textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, 12f,
            Resources.getSystem().displayMetrics
        )
    }

    /**
     * Filled by getTextBounds in onDraw; drawSeries reads its height, so it relies on onDraw
     * measuring first.
     */
    private val textBounds = Rect()

    // The names the weather page sets the chart up with; onDraw applies them to the paints.
    var itemWidth by this::pointSpacing
    var pointStroke by this::lineWidth
    var shadowRatio by this::smoothness
    var viewWidth by this::maxSize
    /**
     * Derived from pointSize rather than stored: setting 4 makes pointSize 8.
     */
    var pointRadius: Float
        get() = pointSize / 2
        set(value) { pointSize = value * 2 }
    var highPointFillColor by this::highPointColor
    var lowPointFillColor by this::lowPointColor

    /**
     * Starts the path at the first reading and appends one cubic segment per later reading, with y
     * = offset + (maxTemp - temp) * scale so warmer sits higher. Each segment's first control
     * point reuses the previous segment's controlDx/controlDy, which keeps the tangent continuous
     * at the joints; the first segment starts with zero offsets. For temps [20, 10], maxTemp 20,
     * scale 5, offset 10 and spacing 50: y goes from 10 to 60, controlDy = 50 / 2 * 0.36 = 9, and
     * the second control point is (currentX - 18, 51).
     */
    fun drawCurve(
        canvas: Canvas,
        path: Path,
        x: Float,
        temps: List<Double>,
        scale: Double,
        offset: Float,
        paint: Paint
    ) {
        // An empty list leaves the path unchanged and draws nothing.
        if (temps.isEmpty()) return
        var controlDx = 0f
        var controlDy = 0f
        // The path is a reused field; without reset, segments from earlier frames would pile up.
        path.reset()

        val firstTemp = temps.first()
        path.moveTo(x, offset + ((maxTemp - firstTemp) * scale).toFloat())

        // Smooth curve: control offsets come from the slope between the neighbouring points
        for ((index, temp) in temps.withIndex()) {
            // Index 0 is skipped because moveTo already placed it.
            if (index in 1..<temps.size) {
                val currentX = x + pointSpacing * index
                val currentY = offset + ((maxTemp - temp) * scale).toFloat()
                val prevX = currentX - pointSpacing
                val prevTemp = temps[index - 1]
                val prevY = offset + ((maxTemp - prevTemp) * scale).toFloat()
                val firstControlX = prevX + controlDx
                val firstControlY = prevY + controlDy
                // At the last reading the index stays put, so nextY equals currentY while nextX
                // still moves on by one spacing.
                val nextIndex = if (index + 1 < temps.size) index + 1 else index
                val nextX = currentX + pointSpacing
                val nextTemp = temps[nextIndex]
                val nextY = offset + ((maxTemp - nextTemp) * scale).toFloat()
                controlDx = ((nextX - prevX) / 2f) * smoothness
                controlDy = ((nextY - prevY) / 2f) * smoothness
                path.cubicTo(
                    firstControlX,
                    firstControlY,
                    currentX - controlDx,
                    if (firstControlY == currentY) firstControlY
                    else currentY - controlDy,
                    currentX,
                    currentY
                )
            }
        }
        canvas.drawPath(path, paint)
    }

    fun drawSeries(canvas: Canvas, isHigh: Boolean, x: Float) {
        val path = if (isHigh) highLinePath else lowLinePath
        val gridPath = if (isHigh) highGridPath else lowGridPath
        val paint = if (isHigh) highLinePaint else lowLinePaint
        val pointPaint = if (isHigh) highPointPaint else lowPointPaint
        val gridPaint = if (isHigh) highGridPaint else lowGridPaint
        val temps = if (isHigh) highTemps else lowTemps

        // Labels need room above the top point and below the bottom one, so offset = pointSize / 2
        // + 2 * textHeight.
        val textHeight = textBounds.height().toFloat()
        val pointOffset = pointSize / 2f + textHeight
        val offset = pointOffset + textBounds.height()

        // Pixels per degree: a height of 200, offset 30, maxTemp 30 and minTemp 10 give (200 - 60)
        // / 20 = 7.
        val scale = (canvas.height - (offset * 2f)) / (maxTemp - minTemp)
        val listToDraw = if (skipFirst) temps.subList(1, temps.size) else temps
        val scaledX = if (skipFirst) x + pointSpacing else x

        // The shared line paint gets the grid dash for the first segment and is then switched to
        // dashEffect for the main curve. When skipFirst is false, the pathEffect is not touched
        // here.
        if (skipFirst) {
            paint.pathEffect = gridDashEffect
            val tempsForGrid = temps.take(2)
            drawCurve(canvas, gridPath, x, tempsForGrid, scale, offset, paint)
            paint.pathEffect = dashEffect
        }

        drawCurve(canvas, path, scaledX, listToDraw, scale, offset, paint)

        // This loop covers every reading, including the first when skipFirst is set.
        for ((index, temp) in temps.withIndex()) {
            val pointX = x + pointSpacing * index
            val pointY = offset + ((maxTemp - temp) * scale).toFloat()
            canvas.drawPoint(pointX, pointY, pointPaint)
            // The ring sits just outside the round dot. With pointSize 6dp and lineWidth 1dp its
            // radius is 3.5dp.
            canvas.drawCircle(pointX, pointY, (pointSize + lineWidth) / 2f, gridPaint)
            val text = "${format(temp)}°"
            canvas.drawText(
                text,
                pointX - textPaint.measureText(text) / 2,
                if (isHigh) pointY - pointOffset else pointY + pointOffset + pointSize,
                textPaint
            )
        }
    }

    /**
     * Paint has its own strokeWidth, so the view's value must be qualified with
     * this@TemperatureView. The shadow's blur radius and y-offset both equal that stroke width.
     */
    fun Paint.setup(isHigh: Boolean) {
        color = if (isHigh) highLineColor else lowLineColor
        style = Paint.Style.STROKE
        strokeWidth = this@TemperatureView.strokeWidth
        setShadowLayer(this@TemperatureView.strokeWidth, 0f, this@TemperatureView.strokeWidth, shadowColor)
    }

    /**
     * A ROUND cap with strokeWidth = pointSize makes drawPoint render a filled dot of diameter
     * pointSize.
     */
    fun Paint.setupPoint(isHigh: Boolean) {
        color = if (isHigh) highPointColor else lowPointColor
        style = Paint.Style.FILL
        strokeWidth = pointSize.toFloat()
        strokeCap = Paint.Cap.ROUND
    }

    fun Paint.setupGrid(isHigh: Boolean) {
        color = if (isHigh) highGridColor else lowGridColor
        style = Paint.Style.STROKE
        strokeWidth = lineWidth
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (highTemps.isNotEmpty() && lowTemps.isNotEmpty()) {
            // Index 0 in each list is the high paint, so isHigh is i == 0.
            listOf(highLinePaint, lowLinePaint).forEachIndexed { i, p -> p.setup(i == 0) }
            listOf(highPointPaint, lowPointPaint).forEachIndexed { i, p -> p.setupPoint(i == 0) }
            listOf(highGridPaint, lowGridPaint).forEachIndexed { i, p -> p.setupGrid(i == 0) }
            val firstHigh = highTemps.first()
            // Label height comes from the raw text of the first high reading, not from the
            // formatted label.
            textPaint.getTextBounds(firstHigh.toString(), 0, firstHigh.toString().length, textBounds)
            // Half a spacing of margin: reading i is drawn at pointSpacing * (i + 0.5).
            val offsetX = pointSpacing / 2
            drawSeries(canvas, true, offsetX.toFloat())
            drawSeries(canvas, false, offsetX.toFloat())
        }
    }

    /**
     * The height is taken from the spec size unchanged; only the width passes through getSize.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(
            getSize(width, MeasureSpec.getMode(widthMeasureSpec)),
            MeasureSpec.getSize(heightMeasureSpec)
        )
    }

    /**
     * AT_MOST returns the smaller of size and maxSize, so 1080 with maxSize 600 gives 600.
     */
    private fun getSize(size: Int, modeSize: Int): Int = when (modeSize) {
        MeasureSpec.AT_MOST -> if (size >= maxSize) maxSize else size
        MeasureSpec.UNSPECIFIED -> maxSize
        MeasureSpec.EXACTLY -> size
        else -> 0
    }

    private companion object {

        private const val DEFAULT_MODE = 0
    }
}
