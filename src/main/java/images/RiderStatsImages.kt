package images

import com.aldenor.app.R

/** The rider stats screens' illustrations (drawable resources). */
object RiderStatsImages {
    val thankYouIllustration: Int = R.drawable.rider_stats_thank_you
}
