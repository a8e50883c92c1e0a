/*
 * Several semantic colours share one resource: the number, title and body text and the dark icon
 * tint all resolve to octopus_text, so changing that colour changes them all.
 */
package resources

import com.aldenor.app.R

/** Colour resources the Compose theme's semantic colours read. */
object ColorRes {
    val textNumber: Int = R.color.octopus_text
    val textTitle: Int = R.color.octopus_text
    val textTitleDestructive: Int = R.color.octopus_text_destructive
    val textTitleInformative: Int = R.color.octopus_text_informative
    val textBody: Int = R.color.octopus_text
    val textCaption: Int = R.color.octopus_text_muted
    val bottomSheetOverlayBackground: Int = R.color.octopus_sheet_overlay
    /**
     * The sheet background reuses the light text colour, as the light icon tint does.
     */
    val bottomSheetBackground: Int = R.color.octopus_text_light
    val iconTintLight: Int = R.color.octopus_text_light
    val iconTintDark: Int = R.color.octopus_text
    val chipRipple: Int = R.color.octopus_text_muted
    val functionalDestructiveRed10: Int = R.color.octopus_destructive_10
    val failureIcon: Int = R.color.octopus_text_destructive
}
