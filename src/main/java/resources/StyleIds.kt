package resources

import com.aldenor.app.R

/**
 * Styles the Octopus components set on their windows (res/values/styles_designsystem.xml).
 */
object StyleIds {
    val FullScreenDialog: Int = R.style.OctopusFullScreenDialog
    val bottomSheetStyle: Int = R.style.ShopBottomSheet
}
