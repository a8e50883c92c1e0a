package app.ui.images

import com.aldenor.app.R

/** The design system's images the destination search shows: a place's pin. */
object OctopusImages {
    val ic_poi: Int = R.drawable.ic_poi
}
