/*
 * A ViewPager whose page scrolls always take a fixed time. At construction it uses reflection to
 * replace the pager's private scroller with one that has a linear interpolator and ignores the
 * duration it is asked for.
 */
package com.aldenor.app.ui.loyalty.program

import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager
import timber.log.Timber

internal class LoyaltyPager(
    context: Context,
    attrs: AttributeSet?
) : ViewPager(context, attrs) {
    init {
        initScroller()
    }

    @SuppressWarnings("PrivateApi")
    private fun initScroller() {
        try {
            val scrollField = ViewPager::class.java.getDeclaredField("mScroller")
            scrollField.isAccessible = true
            // Setting the field in init means every scroll the pager starts, including ones
            // triggered by setting currentItem, goes through this scroller.
            scrollField.set(this, FixedDurationScroller())
        } catch (e: NoSuchFieldException) {
            Timber.d(e)
        }
    }

    inner class FixedDurationScroller : Scroller(context, LinearInterpolator()) {
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, unused: Int) {
            // The requested duration is discarded, so every scroll runs for SCROLL_DURATION, which
            // is 1000 ms.
            super.startScroll(startX, startY, dx, dy, SCROLL_DURATION)
        }
    }

    private companion object {
        private const val SCROLL_DURATION = 1000
    }
}
