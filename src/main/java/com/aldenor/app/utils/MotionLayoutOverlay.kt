/*
 * A MotionLayout that can limit where a touch gesture may start. A child whose id is given by the
 * touchRegionViewId attribute is remembered as it is added. A down event outside that child's
 * bounds is not handled, so the gesture never reaches MotionLayout's own touch handling.
 */
package com.aldenor.app.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import com.aldenor.app.R

class MotionLayoutOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr) {

    private var touchRegionView: View? = null
    /**
     * Read once from the styled attributes, and 0 when the attribute is absent.
     */
    private val touchRegionViewId: Int

    init {
        val styledAttributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.MotionLayoutOverlay,
            defStyleAttr,
            0
        )
        touchRegionViewId = styledAttributes.getResourceId(
            R.styleable.MotionLayoutOverlay_touchRegionViewId,
            0
        )
        styledAttributes.recycle()
    }

    /**
     * Compares the event's coordinates, relative to this layout, against the child's bounds in the
     * same parent coordinates. All four edges count as inside.
     */
    private fun isTouchInsideRegion(event: MotionEvent, touchRegionView: View): Boolean {
        return (
                event.x >= touchRegionView.left &&
                        event.x <= touchRegionView.right &&
                        event.y >= touchRegionView.top &&
                        event.y <= touchRegionView.bottom
                )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only the down event is checked. A gesture that starts inside the region continues to
        // reach MotionLayout even after it leaves the region.
        if (touchRegionView != null && event.action == MotionEvent.ACTION_DOWN &&
            !isTouchInsideRegion(event, touchRegionView!!)
        ) {
            return false
        }
        return super.onTouchEvent(event)
    }

    override fun onViewAdded(view: View) {
        super.onViewAdded(view)
        // If no child matches the id, touchRegionView stays null and every touch passes through.
        if (view.id == touchRegionViewId) {
            touchRegionView = view
        }
    }
}
