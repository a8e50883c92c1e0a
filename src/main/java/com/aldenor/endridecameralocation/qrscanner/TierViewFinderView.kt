/*
 * Draws a dimmed full-view overlay with a transparent rounded-square cut-out in the centre,
 * outlined by four rounded corner brackets, as a scanner viewfinder. onSizeChanged computes the
 * square from the view size, and onDraw paints the fill, erases the square with a CLEAR paint and
 * then strokes the bracket path built from that square. setIsHidden drops the cut-out and
 * brackets, leaving the whole view dimmed. The cut-out depends on the view drawing into its own
 * hardware layer.
 */
package com.aldenor.endridecameralocation.qrscanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.res.DimenIds
import app.res.MiscIds
import kotlin.math.min
import theme.ColorRes

class TierViewFinderView(
    context: Context,
    attributeSet: AttributeSet?,
) : View(context, attributeSet) {

    companion object

    private val cornerPaint: Paint
    /**
     * Assigned in onSizeChanged; onDraw and buildCornerPath both read it.
     */
    private lateinit var boxRect: RectF
    private val clearPaint: Paint
    private val fillPaint: Paint
    private val cornerRadius: Float
    private val cornerInset: Float

    private var isVisible = true

    init {
        // With its own layer, the CLEAR paint erases only this view's pixels to transparent, so
        // the content behind the view shows through the hole instead of black.
        setLayerType(LAYER_TYPE_HARDWARE, null)

        cornerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, ColorRes.cornerStrokeColor)
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = context.resources.getDimensionPixelOffset(
                DimenIds.spacingLargeId
            ).toFloat()
        }

        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, MiscIds.miscId)
            style = Paint.Style.FILL
        }

        // Shares the bracket stroke width so its stroke pass widens the cut-out by half that width
        // past the box edge, under the brackets.
        clearPaint = Paint().apply {
            strokeWidth = cornerPaint.strokeWidth
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

        cornerRadius = context.resources.getDimensionPixelOffset(DimenIds.spacingMediumId).toFloat()
        cornerInset = context.resources.getDimensionPixelOffset(DimenIds.spacingSmallId).toFloat()
    }

    private fun computeBoxRect(width: Int, height: Int): RectF {
        // The square side is min(height/3, width), centred in the view; for 1080x1920 the side is
        // 640, giving the rect 220,640 to 860,1280.
        val paddingAdjusted = min((height.toFloat() / 3), width.toFloat())
        val centerX = width.toFloat() / 2
        val centerY = height.toFloat() / 2
        val boxEdge = paddingAdjusted / 2

        return RectF(
            centerX - boxEdge,
            centerY - boxEdge,
            centerX + boxEdge,
            centerY + boxEdge
        )
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), fillPaint)

        // The dim fill is drawn even when hidden, so hiding leaves a fully dimmed view with no
        // cut-out.
        if (!isVisible) return

        // The fill pass clears the rounded interior and the stroke pass clears a band along its
        // outline.
        clearPaint.style = Paint.Style.FILL
        canvas.drawRoundRect(boxRect, cornerRadius, cornerRadius, clearPaint)
        clearPaint.style = Paint.Style.STROKE
        canvas.drawRoundRect(boxRect, cornerRadius, cornerRadius, clearPaint)
        canvas.drawPath(buildCornerPath(), cornerPaint)
    }

    private fun buildCornerPath(): Path {
        // The gap skipped along each side between two brackets. Each bracket covers cornerRadius
        // plus cornerInset of every side it touches; with side 640, radius 16 and inset 8 the gap
        // is 640 - 32 - 16 = 592.
        val longLineLength = boxRect.width() - (2 * cornerRadius) - (2 * cornerInset)
        return Path().apply {
            // Draw Top Right Corner
            moveTo(boxRect.right, boxRect.top + cornerRadius + cornerInset)
            // Starts cornerRadius + cornerInset below the top-right corner on the right edge and
            // rises cornerInset to where the arc begins.
            rLineTo(0f, -cornerInset)
            // Angles run clockwise from the positive x axis, so 0 with sweep -90 goes from the
            // oval's right point up to its top. Each later arc likewise starts where the previous
            // straight segment ends, so forceMoveTo false adds no stray joins.
            arcTo(
                boxRect.right - (2 * cornerRadius), boxRect.top,
                boxRect.right, boxRect.top + (2 * cornerRadius),
                0f, -90f, false
            )
            rLineTo(-cornerInset, 0f)

            // Draw Top Left Corner
            rMoveTo(-longLineLength, 0f)
            rLineTo(-cornerInset, 0f)
            arcTo(
                boxRect.left, boxRect.top,
                boxRect.left + (2 * cornerRadius), boxRect.top + (2 * cornerRadius),
                270f, -90f, false
            )
            rLineTo(0f, cornerInset)

            // Draw Bottom Left Corner
            rMoveTo(0f, longLineLength)
            rLineTo(0f, cornerInset)
            arcTo(
                boxRect.left, boxRect.bottom - (2 * cornerRadius),
                boxRect.left + (2 * cornerRadius), boxRect.bottom,
                180f, -90f, false
            )
            rLineTo(cornerInset, 0f)

            // Draw Bottom Right Corner
            rMoveTo(longLineLength, 0f)
            rLineTo(cornerInset, 0f)
            arcTo(
                boxRect.right - (2 * cornerRadius), boxRect.bottom - (2 * cornerRadius),
                boxRect.right, boxRect.bottom,
                90f, -90f, false
            )
            rLineTo(0f, -cornerInset)
            // Ends at top + cornerRadius on the right edge, retracing the first inset segment
            // drawn at the start of the path.
            rMoveTo(0f, -longLineLength)
            rLineTo(0f, -cornerInset)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Recomputed on each size change so the next onDraw uses the current dimensions.
        boxRect = computeBoxRect(w, h)
    }

    fun setIsHidden(isHidden: Boolean) {
        // invalidate makes the change visible on the next draw.
        isVisible = !isHidden
        invalidate()
    }
}
