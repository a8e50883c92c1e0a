/*
 * Draws a dimmed overlay across the whole view with a rounded rectangle cut out of its centre and
 * outlined by a stroke, as a scanning reticle. The rectangle is cached in reticleBox, dropped by
 * onSizeChanged and rebuilt lazily on the next onDraw from the current width and height.
 * setIsHidden toggles the cut-out and outline and forces a redraw.
 */
package com.aldenor.app.ui.batteryswap.podscan

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat

import com.aldenor.app.R

class PodViewFinder(context: Context, attributeSet: AttributeSet?) : View(context, attributeSet) {

    /**
     * Assigned in the second init block, which runs after the paints above it are built because
     * Kotlin runs initializers in declaration order.
     */
    private val cornerRadius: Float
    private var reticleBox: RectF? = null
    private var visible: Boolean = true

    init {
        // Drawing into the view's own layer lets the CLEAR paint erase the dimmed fill to
        // transparent pixels rather than painting over it.
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    private val strokePaint = Paint().apply {
        this.color = ContextCompat.getColor(context, R.color.tierGreen)
        this.style = Paint.Style.STROKE
        this.strokeWidth =
            context.resources.getDimensionPixelOffset(R.dimen.barcode_reticle_stroke_width).toFloat()
    }

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = ContextCompat.getColor(context, R.color.barcode_reticle_background)
        this.style = Paint.Style.FILL
    }

    // Clears the reticle area out of the dimmed background
    private val clearPaint = Paint()
        .apply {
            // Copies the already built strokePaint width, so strokePaint must stay declared above
            // this paint.
            this.strokeWidth = strokePaint.strokeWidth
            this.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

    init {
        cornerRadius =
            context.resources.getDimensionPixelOffset(R.dimen.barcode_reticle_corner_radius).toFloat()
    }


    /**
     * For a 1000×2000 view the box is 600 wide and 700 tall: left 200, right 800, top 650, bottom
     * 1350.
     */
    private fun getBarcodeReticleBox(): RectF {
        val reticleWidth = BARCODE_RETICLE_WIDTH_SCREEN_PERCENTAGE
        val reticleHeight = BARCODE_RETICLE_HEIGHT_SCREEN_PERCENTAGE
        val centerX = width.toFloat().div(2)
        val centerY = height.toFloat().div(2)
        val barcodeLeft = centerX - (width * reticleWidth / 100.0f).div(2)
        val barcodeRight = centerX + (width * reticleWidth / 100.0f).div(2)
        val barcodeTop = centerY - (height * reticleHeight / 100.0f).div(2)
        val barcodeBottom = centerY + (height * reticleHeight / 100.0f).div(2)
        return RectF(barcodeLeft, barcodeTop, barcodeRight, barcodeBottom)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Forces onDraw to rebuild the box for the new size instead of reusing the old one.
        reticleBox = null
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(
            0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint
        )

        // Computed on the first draw after each size change, from the size at that time.
        if (reticleBox == null) {
            reticleBox = getBarcodeReticleBox()
        }

        // When hidden, the background stays fully dimmed with no cut-out or outline.
        if (visible) {
            clearPaint.style = Paint.Style.FILL
            canvas.drawRoundRect(reticleBox!!, cornerRadius, cornerRadius, clearPaint)
            // A stroke is centred on the rectangle's edge, so its outer half lies on the dimmed
            // area; clearing that band first keeps the dimming from showing through the green
            // outline.
            clearPaint.style = Paint.Style.STROKE
            canvas.drawRoundRect(reticleBox!!, cornerRadius, cornerRadius, clearPaint)
            canvas.drawRoundRect(reticleBox!!, cornerRadius, cornerRadius, strokePaint)
        }
    }

    fun setIsHidden(isHidden: Boolean) {
        visible = !isHidden
        invalidate()
    }

    companion object {
        private const val BARCODE_RETICLE_WIDTH_SCREEN_PERCENTAGE = 60
        private const val BARCODE_RETICLE_HEIGHT_SCREEN_PERCENTAGE = 35
    }
}
