package app.resources2

import androidx.viewpager.widget.ViewPager
import nh.b
import nh.d_2

class PageSelectionListener : ViewPager.SimpleOnPageChangeListener() {

    /**
     * Seeded with 0, so a new subscriber receives page 0 before any selection happens.
     */
    val selectedPage: d_2<Int> = b.g(0)

    override fun onPageSelected(position: Int) {
        // React to page selection.
        selectedPage.accept(position)
    }
}
