/*
 * Draws a two-thumb bar on a fixed 0..18000 scale and turns touches into a min and a max value.
 * Values map linearly to x positions between barStart and barEnd, which sit one thumb radius plus
 * padding in from each side, and xToValue maps back, clamped to the bar. ACTION_DOWN picks a
 * thumb, and trackTouch then moves it on down, move and up, redraws and calls the listener.
 * minValue ≤ maxValue holds throughout, and the setters clamp the same way but never call the
 * listener.
 */
package com.valvovo.hamadstore.utils.rangeseekbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A horizontal bar with two thumbs that select a whole-number range inside 0..18000 (the price
 * range the filter screens compare against). Values are kept as Int, so the selected values can
 * be cast to Int. The listener is called while a thumb is dragged.
 */
class RangeSeekBar<T : Number> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * As a fun interface it can be given as a Kotlin lambda.
     */
    fun interface OnRangeSeekBarChangeListener<T : Number> {
        fun onRangeSeekBarValuesChanged(bar: RangeSeekBar<T>, minValue: T, maxValue: T)
    }

    private val absoluteMinValue = 0
    private val absoluteMaxValue = 18000
    /**
     * Kept so that 0 ≤ minValue ≤ maxValue ≤ 18000 by both setters and trackTouch.
     */
    private var minValue = absoluteMinValue
    private var maxValue = absoluteMaxValue
    private var listener: OnRangeSeekBarChangeListener<T>? = null
    private var pressedThumb = 0 // 0 none, 1 min, 2 max

    private val density = context.resources.displayMetrics.density
    /**
     * Sizes are in dp, multiplied by the screen density into pixels.
     */
    private val thumbRadius = 10 * density
    private val barHeight = 4 * density
    private val textSize = 12 * density
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val rangePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textSize = this@RangeSeekBar.textSize
        textAlign = Paint.Align.CENTER
    }

    /**
     * T is erased at run time, so this cast checks nothing; the value handed back is always an
     * Integer.
     */
    @Suppress("UNCHECKED_CAST")
    val selectedMinValue: T
        get() = Integer.valueOf(minValue) as T

    @Suppress("UNCHECKED_CAST")
    val selectedMaxValue: T
        get() = Integer.valueOf(maxValue) as T

    /**
     * Clamped to 0..maxValue, so with maxValue 5000 a call with 7000 stores 5000. To raise both
     * ends, set the max first.
     */
    fun setSelectedMinValue(value: T) {
        minValue = value.toInt().coerceIn(absoluteMinValue, maxValue)
        invalidate()
    }

    /**
     * Clamped to minValue..18000, so to lower both ends, set the min first.
     */
    fun setSelectedMaxValue(value: T) {
        maxValue = value.toInt().coerceIn(minValue, absoluteMaxValue)
        invalidate()
    }

    fun setOnRangeSeekBarChangeListener(listener: OnRangeSeekBarChangeListener<T>) {
        this.listener = listener
    }

    /**
     * The height fits the text row, the thumb diameter and 8dp; at density 2 that is 24 + 40 + 16
     * = 80px, capped by the parent's size when one is given.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED)
            MeasureSpec.getSize(widthMeasureSpec) else (200 * density).toInt()
        var height = (textSize + thumbRadius * 2 + 8 * density).toInt()
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec))
        }
        setMeasuredDimension(width, height)
    }

    private fun barStart() = paddingLeft + thumbRadius

    private fun barEnd() = width - paddingRight - thumbRadius

    /**
     * Example: a bar from 20 to 1020px puts 9000 at 20 + 1000 × 9000 / 18000 = 520.
     */
    private fun valueToX(value: Int): Float =
        barStart() + (barEnd() - barStart()) * (value - absoluteMinValue) / (absoluteMaxValue - absoluteMinValue).toFloat()

    /**
     * Before layout the span can be 0 or less, so 0 is returned. With a bar from 20 to 1020, x 270
     * gives a fraction of 0.25 and a value of 4500, and x past either end clamps to 0 or 18000.
     */
    private fun xToValue(x: Float): Int {
        val span = barEnd() - barStart()
        if (span <= 0) return absoluteMinValue
        val fraction = ((x - barStart()) / span).coerceIn(0f, 1f)
        return Math.round(absoluteMinValue + fraction * (absoluteMaxValue - absoluteMinValue))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The bar's centre lies below the text row; at density 2 it is 24 + 8 + 20 = 52px.
        val centerY = textSize + 4 * density + thumbRadius
        canvas.drawRect(barStart(), centerY - barHeight / 2, barEnd(), centerY + barHeight / 2, barPaint)
        val minX = valueToX(minValue)
        val maxX = valueToX(maxValue)
        canvas.drawRect(minX, centerY - barHeight / 2, maxX, centerY + barHeight / 2, rangePaint)
        canvas.drawCircle(minX, centerY, thumbRadius, thumbPaint)
        canvas.drawCircle(maxX, centerY, thumbRadius, thumbPaint)
        // Each value is drawn centred over its thumb, with the text baseline at textSize.
        canvas.drawText(minValue.toString(), minX, textSize, textPaint)
        canvas.drawText(maxValue.toString(), maxX, textSize, textPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled bar returns false, so the touch goes to other views.
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val minDistance = Math.abs(event.x - valueToX(minValue))
                val maxDistance = Math.abs(event.x - valueToX(maxValue))
                pressedThumb = when {
                    // A touch more than two radii from both thumbs takes no thumb, and returning
                    // false lets the parent handle it.
                    minDistance > thumbRadius * 2 && maxDistance > thumbRadius * 2 -> 0
                    minDistance < maxDistance -> 1
                    // Thumbs on the same spot: the side touched picks the thumb, and at the right
                    // end only the min thumb can move.
                    minDistance == maxDistance && (event.x < valueToX(minValue) || maxValue == absoluteMaxValue) -> 1
                    else -> 2
                }
                if (pressedThumb == 0) return false
                isPressed = true
                // Stops a scrolling parent from taking over the drag once a thumb is held.
                parent?.requestDisallowInterceptTouchEvent(true)
                // The down event itself moves the chosen thumb to the touch point.
                trackTouch(event.x)
            }
            MotionEvent.ACTION_MOVE -> if (pressedThumb != 0) trackTouch(event.x)
            // The release position is applied once more before the thumb is let go.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (pressedThumb != 0) {
                    trackTouch(event.x)
                    pressedThumb = 0
                    isPressed = false
                    parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return true
    }

    private fun trackTouch(x: Float) {
        val value = xToValue(x)
        if (pressedThumb == 1) {
            // Dragging the min thumb past the max stops it at maxValue; the max thumb likewise
            // stops at minValue.
            minValue = Math.min(value, maxValue)
        } else {
            maxValue = Math.max(value, minValue)
        }
        invalidate()
        listener?.onRangeSeekBarValuesChanged(this, selectedMinValue, selectedMaxValue)
    }
}
