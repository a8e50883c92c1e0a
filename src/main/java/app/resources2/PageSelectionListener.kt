/*
 * Forwards each ViewPager page selection into a relay that subscribers observe.
 */
package app.resources2

import androidx.viewpager.widget.ViewPager
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay

class PageSelectionListener : ViewPager.SimpleOnPageChangeListener() {

    /**
     * BehaviorRelay hands new subscribers the latest position immediately.
     */
    val selectedPage: Relay<Int> = BehaviorRelay.createDefault(0)

    override fun onPageSelected(position: Int) {
        // React to page selection.
        selectedPage.accept(position)
    }
}
