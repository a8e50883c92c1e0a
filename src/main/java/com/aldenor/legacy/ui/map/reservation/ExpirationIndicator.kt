/*
 * Draws a countdown bar: a full-size background rectangle, then a progress rectangle whose width
 * is the share of the startTimestamp to endTimestamp interval still remaining. Setting either
 * timestamp redraws the view. While the bar is drawn, each onDraw requests another draw, so it
 * keeps shrinking frame by frame.
 */
package com.aldenor.legacy.ui.map.reservation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.featureflags2.AttrIds
import app.servicelocator.ServiceLocator
import appversion.AppVersionInfo

class ExpirationIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    View(context, attrs, defStyleAttr) {

    private val appConfigProvider: AppVersionInfo by ServiceLocator.resolveLazy(
        AppVersionInfo::class.java
    )

    /**
     * The default of -1 means unset. onDraw draws the progress bar only when both timestamps are
     * above zero and no update is required.
     */
    var startTimestamp: Long = -1
        set(value) {
            field = value
            invalidate()
        }

    var endTimestamp: Long = -1
        set(value) {
            field = value
            invalidate()
        }

    private val progressPaint: Paint
    private val backgroundPaint: Paint


    init {
        val a = context.theme.obtainStyledAttributes(
            attrs, AttrIds.EXPIRATION_INDICATOR, defStyleAttr, 0
        )
        val backgroundColor = a.getColor(AttrIds.EXPIRATION_INDICATOR_BACKGROUND_COLOR, 0)
        val progressColor = a.getColor(AttrIds.EXPIRATION_INDICATOR_PROGRESS_COLOR, 0)
        backgroundPaint = Paint().apply {
            color = backgroundColor
        }
        progressPaint = Paint().apply {
            color = progressColor
        }
        a.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        val width = width.toFloat()
        val height = height.toFloat()
        canvas.drawRect(0f, 0f, width, height, backgroundPaint)
        if (startTimestamp > 0 && endTimestamp > 0 && !appConfigProvider.isUpdateRequired())  {
            val totalTime = endTimestamp - startTimestamp
            val currentTime = System.currentTimeMillis()

            // This is the remaining share of the interval. For example, start 1000, end 2000 and
            // now 1500 give (2000 - 1500) / 1000 = 0.5, so the bar covers half the width.
            val progress = (endTimestamp - currentTime) / totalTime.toFloat()
            canvas.drawRect(0f, 0f, width * progress, height, progressPaint)
            invalidate()
        }
    }

}
