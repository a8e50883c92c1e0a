package galririx

import com.aldenor.app.R

/** The relocation fee screen's layouts: the activity and the fragment it holds. */
object GalriRixLayouts {
    val ACTIVITY: Int = R.layout.activity_galri_rix
    val FRAGMENT: Int = R.layout.fragment_galri_rix
}
