/*
 * Describes a screen entry by its title and an optional Fragment class, which may be null.
 */
package zone

import androidx.fragment.app.Fragment

interface ZoneDestination {
    val title: String
    val fragmentClass: java.lang.Class<out Fragment>?
}
