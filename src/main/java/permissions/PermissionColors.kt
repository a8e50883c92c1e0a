package permissions

import illustrations.R

/** The permission screens' art: the location permission's illustration. */
object PermissionColors {
    val ILLUSTRATION: Int = R.drawable.ic_location
}
