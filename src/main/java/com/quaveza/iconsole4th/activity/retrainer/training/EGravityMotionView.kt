/*
 * Draws a vertical meter of 13 rounded bars stacked in the middle 60% of the view's height,
 * lighting bars from the bottom up according to motionProgress. Setting motionProgress invalidates
 * the view, so each new value leads to a redraw in which onDraw picks, for every bar, either the
 * solid paint or the faint paint. setProgressColor changes only the solid paint, so it affects lit
 * bars alone.
 */
package com.quaveza.iconsole4th.activity.retrainer.training

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.quaveza.iconsole4th.R

class EGravityMotionView : View {
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    /**
     * Compared against each bar's threshold in onDraw: 0 lights no bar, and any value above 96
     * lights all 13.
     */
    var motionProgress: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var fullColorPaint: Paint
    var halfColorPaint: Paint

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse; nothing is
     * invalidated here, so the new color shows on the next redraw.
     */
    fun setProgressColor(mainColor: String) {
        fullColorPaint.color = Color.parseColor(mainColor)
    }

    init {
        val density = resources.displayMetrics.density
        fullColorPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = context.getColor(R.color.AppTint)
        }
        halfColorPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = context.getColor(R.color.AppTint)
            // Same tint as the solid paint but with alpha 25 of 255, so unlit bars appear as a
            // faint track.
            alpha = 25
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // With a height of 1300 px this gives actualHeight 780, startYOffset 260, gapHeight 60,
        // bottomOffset 15 and cornerRadius 15, so each bar is 30 px tall with fully rounded ends.
        val actualHeight = height * 0.6f
        val startYOffset = (height - actualHeight) / 2f
        val gapHeight = actualHeight / 13
        val sideMargin = width * 0.2f

        val bottomOffset = gapHeight * 0.25f  // 設置額外的上下間距
        val cornerRadius = (gapHeight - bottomOffset * 2) / 2  // 設置圓角半徑



        for (i in 1..13) {
            val currentY = startYOffset + ((i - 1) * gapHeight)

            // bars from the bottom fill up as progress rises, 8 units per bar
            val progressValue = (13 - i) * 8
            // The comparison is strict: with motionProgress 50 the bottom seven bars (thresholds 0
            // to 48) are lit, and the eighth from the bottom (threshold 56) stays faint.
            val isFullProgress = motionProgress > progressValue
            val currentPaint = if (isFullProgress) fullColorPaint else halfColorPaint

            canvas.drawRoundRect(
                sideMargin,
                currentY + bottomOffset,
                width - sideMargin,
                currentY + gapHeight - bottomOffset,  // 調整矩形的底部位置
                cornerRadius,
                cornerRadius,
                currentPaint
            )
        }
    }
}
