/*
 * Draws one column of a temperature chart for a single forecast entry. It shows the high value as
 * text with a dot below it. Unless the low equals the missing marker -1000f, it also shows a low
 * dot with its text underneath. setTemperatures stores the values, converting Fahrenheit to
 * Celsius when the setting asks for Celsius. readAttributes and updatePaints fix colors, sizes and
 * line styles, and onDraw maps every value onto the shared minTemp..maxTemp scale. With chartType
 * 0 the two dots are joined by a thick vertical bar. Otherwise segments run out to the left and
 * right edges, ending halfway toward the neighbouring values.
 */
package com.telvoria.weather.forecast.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import app.core.data.prefs.settings.SettingsPrefs
import com.telvoria.weather.forecast.R
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.roundToInt

class LineChartView : View {
    /**
     * maxTemp and minTemp bound the vertical scale, so a wider range squeezes the same values into
     * less height.
     */
    var maxTemp = 0f
    var minTemp = 0f
    var highTemp = 0f
    var lowTemp = 0f
    /**
     * Neighbouring entries' values, used only when chartType is not 0; -1000f skips the segment on
     * that side.
     */
    var preHighTemp = 0f
    var preLowTemp = 0f
    var nextHighTemp = 0f
    var nextLowTemp = 0f

    /**
     * A value of 1 makes that line dashed, but only when chartType is 1.
     */
    var highLineType = 0
    var lowLineType = 0

    var index = 0
    var chartType = 0
    var textColor = Color.WHITE
    var highColor = Color.YELLOW
    var lowColor = Color.BLUE
    /**
     * Pixels per dp, so the default textSize is 12 dp in pixels.
     */
    val densityText: Float = resources.displayMetrics.density
    var textSize = (12 * densityText).toInt()
    /**
     * Pixel gap between a label and its dot.
     */
    val space = 10
    /**
     * Dot radius in pixels; onDraw overwrites it with 20 when chartType is 0.
     */
    var radius = 10f

    val highPointPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val highLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val lowPointPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val lowLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Dashes of 5 px drawn, 5 px skipped.
     */
    var dashLineEffect = DashPathEffect(floatArrayOf(5f, 5f), 0f)
    var lineWidth = 3f
    val path = Path()

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    override fun onDraw(canvas: Canvas?) {
        // Tính toán chiều cao khả dụng cho biểu đồ
        val chartHeight = height - (textSize * 2) - (space * 2) - 10
        val totalRange = maxTemp - minTemp
        // When maxTemp equals minTemp the range is 0, so a factor of 1 avoids dividing by zero.
        val scaleFactor = if (totalRange > 0) chartHeight / totalRange else 1f
        // Higher temperatures get smaller Y, nearer the top; with range 10..30 and chartHeight 98,
        // scale is 4.9 and 25° gives 98 - 15 * 4.9 = 24.5.
        val highY = chartHeight - ((highTemp - minTemp) * scaleFactor)

        // Tính toán độ cao cho low temp
        val lowY = chartHeight - ((lowTemp - minTemp) * scaleFactor)
        val centerX = (width / 2).toFloat()

        // Vẽ điểm high temp
        val highText = "${highTemp.roundToInt()}°"
        // The label's baseline sits one text height above the dot, which is offset by textSize +
        // space + radius.
        canvas?.drawText(highText, centerX - textPaint.measureText(highText) / 2, (textSize + highY), textPaint)
        when (chartType) {
            0 -> {
                // Stroke width equals the dot diameter, so the bar between the two dots looks as
                // wide as the dots.
                radius = 20f
                highLinePaint.strokeWidth = 2 * radius
                canvas?.drawCircle(centerX, (textSize + space + radius + highY), radius, highPointPaint)
                // The low dot's centre is shifted up by radius, matching the low dot drawn in the
                // other chart type.
                if (lowTemp != -1000f) canvas?.drawLine(centerX, (textSize + space + radius) + highY, centerX, (textSize + space + radius) + lowY - radius, highLinePaint)
                if (lowTemp != -1000f) canvas?.drawCircle(centerX, (textSize + space + radius) + lowY - radius, radius, highPointPaint)
            }
            else -> {
                // canvas is dereferenced with !! here, so this branch assumes a non-null canvas.
                canvas!!.drawCircle(centerX, (textSize + space + radius) + highY, radius, highPointPaint)
                if (preHighTemp != -1000f) {
                    val preHighY = chartHeight - ((preHighTemp - minTemp) * scaleFactor)
                    // Vẽ đường từ pre high
                    if (preHighY > highY) {
                        // Both branches start the segment at the midpoint (preHighY + highY) / 2
                        // on the left edge; e.g. preHighY 40 and highY 24.5 start it at 32.25.
                        canvas.drawLine(0f, textSize + space + radius + (preHighY - highY) / 2 + highY, centerX, textSize + space + radius + highY, highLinePaint)
                    } else
                        canvas.drawLine(0f, textSize + space + radius + preHighY + (highY - preHighY) / 2, centerX, textSize + space + radius + highY, highLinePaint)
                }
                // Same midpoint rule toward the right edge, using the next entry's high.
                if (nextHighTemp != -1000f) {
                    // Vẽ đường đến next high
                    val nextHighY = chartHeight - ((nextHighTemp - minTemp) * scaleFactor)
                    if (nextHighY > highY) {
                        canvas.drawLine(centerX, textSize + space + radius + highY, width.toFloat(), textSize + space + radius + (nextHighY - highY) / 2 + highY, highLinePaint)
                    } else
                        canvas.drawLine(centerX, textSize + space + radius + highY, width.toFloat(), textSize + space + radius + nextHighY + (highY - nextHighY) / 2, highLinePaint)
                }
                if (lowTemp != -1000f) {
                    // The low dot and both low segments are drawn only when lowTemp is not -1000f.
                    canvas.drawCircle(centerX, (textSize + space + radius) + lowY - radius, radius, lowPointPaint)
                    if (preLowTemp != -1000f) {
                        val preLowY = chartHeight - ((preLowTemp - minTemp) * scaleFactor)
                        // Vẽ đường từ pre low
                        if (preLowY > lowY) {
                            // Same midpoint rule as the high line, lifted by radius to line up
                            // with the low dot.
                            canvas.drawLine(0f, textSize + space + radius + (preLowY - lowY) / 2 + lowY - radius, centerX, textSize + space + radius + lowY - radius, lowLinePaint)
                        } else
                            canvas.drawLine(0f, textSize + space + radius + preLowY + (lowY - preLowY) / 2 - radius, centerX, textSize + space + radius + lowY - radius, lowLinePaint)
                    }
                    if (nextLowTemp != -1000f) {
                        // Vẽ đường đến next low
                        val nextLowY = chartHeight - ((nextLowTemp - minTemp) * scaleFactor)
                        if (nextLowY > lowY) {
                            canvas.drawLine(centerX, textSize + space + radius + lowY - radius, width.toFloat(), textSize + space + radius + (nextLowY - lowY) / 2 + lowY - radius, lowLinePaint)
                        } else
                            canvas.drawLine(centerX, textSize + space + radius + lowY - radius, width.toFloat(), textSize + space + radius + nextLowY + (lowY - nextLowY) / 2 - radius, lowLinePaint)
                    }

                }
            }
        }


        // Vẽ điểm low temp
        if (lowTemp != -1000f) {
            val lowText = "${lowTemp.roundToInt()}°"
            // The low label's baseline lies one text height below the low dot's offset.
            canvas?.drawText(lowText, centerX - textPaint.measureText(lowText) / 2, textSize + space + radius + lowY + textSize, textPaint)
        }
        super.onDraw(canvas)
    }


    @SuppressLint("CustomViewStyleable")
    fun readAttributes(context: Context, attrs: AttributeSet) {
        // The TypedArray must be recycled after reading, as done below.
        val a = context.obtainStyledAttributes(attrs, R.styleable.LineChartView)
        textColor = a.getColor(R.styleable.LineChartView_textColor, Color.WHITE)
        chartType = a.getInt(R.styleable.LineChartView_chartType, 0)
        highColor = a.getColor(R.styleable.LineChartView_highColor, Color.YELLOW)
        lowColor = a.getColor(R.styleable.LineChartView_lowColor, Color.BLUE)
        // Defaults match the field initializers, so unset attributes leave the same look.
        textSize = a.getDimension(R.styleable.LineChartView_textSize, 12 * densityText).toInt()
        highLineType = a.getInt(R.styleable.LineChartView_highLineType, 0)
        lowLineType = a.getInt(R.styleable.LineChartView_lowLineType, 0)
        // Read as a whole number of pixels.
        lineWidth = a.getInt(R.styleable.LineChartView_lineWidth, 3).toFloat()
        a.recycle()
    }

    // convert == 0: Fahrenheit to Celsius, otherwise Celsius to Fahrenheit; rounded to one decimal
    fun convertTemperature(
        input: Float, convert: Int
    ) = (if (convert == 0) ((input - 32) / 1.8f) else (input * 1.8f + 32)).run {
        try {
            // Formatting with at most one fraction digit rounds the value; Locale.US keeps '.' as
            // the decimal separator so toFloatOrNull can parse it. E.g. 70°F gives 21.111 and then
            // 21.1.
            with(NumberFormat.getNumberInstance(Locale.US)) {
                maximumFractionDigits = 1; format(this@run)
            }.toFloatOrNull() ?: return 0f
        } catch (_: NumberFormatException) {
            // A parse failure yields 0f, as does a null parse result via the early return.
            0f
        }
    }

    /**
     * Copies colors, text size and styles into the paints, so it must run again after any of those
     * fields change.
     */
    fun updatePaints() {
        highPointPaint.color = highColor
        highLinePaint.color = highColor
        highLinePaint.pathEffect = CornerPathEffect(50f)
        lowPointPaint.color = lowColor
        lowLinePaint.color = lowColor
        lowLinePaint.pathEffect = CornerPathEffect(50f)
        textPaint.color = textColor
        textPaint.textSize = textSize.toFloat()
        // Only chartType 1 gets dashes and lineWidth; for chartType 0, onDraw sets the bar width
        // itself.
        when (chartType) {
            1 -> {
                if (highLineType == 1) {
                    highLinePaint.pathEffect = dashLineEffect
                }
                if (lowLineType == 1) {
                    lowLinePaint.pathEffect = dashLineEffect
                }
                highLinePaint.strokeWidth = lineWidth
                lowLinePaint.strokeWidth = lineWidth
            }
        }
    }

    // ------------------- Temperature -------------------- //
    // -1000f marks a missing value and is never converted
    fun setTemperatures(
        maxTemp: Float,
        minTemp: Float,
        highTemp: Float,
        preHighTemp: Float,
        nextHighTemp: Float,
        lowTemp: Float,
        preLowTemp: Float,
        nextLowTemp: Float
    ) {
        // Inputs are taken as Fahrenheit and converted only when the setting is Celsius; e.g. 77
        // becomes 25.0. This method stores values only and does not request a redraw.
        val isCelsius = SettingsPrefs.isCelsius()
        // maxTemp, minTemp and highTemp are converted without a -1000f check.
        this.maxTemp = if (isCelsius) convertTemperature(maxTemp, 0) else maxTemp
        this.minTemp = if (isCelsius) convertTemperature(minTemp, 0) else minTemp
        this.highTemp = if (isCelsius) convertTemperature(highTemp, 0) else highTemp
        // The -1000f marker is kept unconverted so onDraw's checks for it still match.
        this.lowTemp =
            if (lowTemp == -1000f) lowTemp else if (isCelsius) convertTemperature(lowTemp, 0) else lowTemp
        this.preHighTemp =
            if (preHighTemp == -1000f) preHighTemp else if (isCelsius) convertTemperature(
                preHighTemp, 0
            ) else preHighTemp
        this.preLowTemp =
            if (preLowTemp == -1000f) preLowTemp else if (isCelsius) convertTemperature(
                preLowTemp, 0
            ) else preLowTemp
        this.nextHighTemp =
            if (nextHighTemp == -1000f) nextHighTemp else if (isCelsius) convertTemperature(
                nextHighTemp, 0
            ) else nextHighTemp
        this.nextLowTemp =
            if (nextLowTemp == -1000f) nextLowTemp else if (isCelsius) convertTemperature(
                nextLowTemp, 0
            ) else nextLowTemp

    }

    /**
     * This constructor calls neither readAttributes nor updatePaints, so the paints keep their
     * default state until updatePaints is called.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(context, attrs)
        updatePaints()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        readAttributes(context, attrs)
        updatePaints()
    }
}
