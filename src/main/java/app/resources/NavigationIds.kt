package app.resources

import com.aldenor.app.R

/**
 * Ids of the views navigation works in.
 */
object NavigationIds {
    val HOST = R.id.nav_host_fragment
}
