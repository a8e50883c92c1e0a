/*
 * Holds Octopus and shop dimension resource ids as plain Int fields. The fields are ids, not
 * sizes, so a caller must resolve them through a Context's resources to get pixels. Several fields
 * share a resource, so one dimen change can reach more than one name.
 */
package tokens

import com.aldenor.app.R

/**
 * Dimension resources of the Octopus buttons, icons, loader, check box and corner radii.
 */
object ButtonTokens {
    val buttonMargin: Int = R.dimen.octopus_button_margin
    val buttonHeightNormal: Int = R.dimen.octopus_button_height_normal
    val buttonHeightSmall: Int = R.dimen.octopus_button_height_small
    val buttonMinWidth: Int = R.dimen.octopus_button_min_width
    val buttonSecondaryStrokeWidth: Int = R.dimen.octopus_button_secondary_stroke_width
    val loaderCircularSize: Int = R.dimen.octopus_loader_circular_size
    val iconSizeNormal: Int = R.dimen.octopus_icon_size_normal
    val iconSizeSmall: Int = R.dimen.octopus_icon_size_small
    val iconPaddingNormal: Int = R.dimen.octopus_icon_padding_normal
    val iconPaddingSmall: Int = R.dimen.octopus_icon_padding_small
    val checkBoxSize: Int = R.dimen.octopus_check_box_size
    val checkBoxInset: Int = R.dimen.octopus_check_box_inset
    val rippleRadius: Int = R.dimen.octopus_ripple_radius
    val badgeTextRadius: Int = R.dimen.octopus_badge_text_radius
    val defaultRadius: Int = R.dimen.octopus_default_radius
    val pillRadius: Int = R.dimen.octopus_pill_radius
    /**
     * sizeNormal, sizeSmall, paddingNormal and paddingSmall point to the same resources as the
     * four icon fields above, so changing one of those dimens changes both names.
     */
    val sizeNormal: Int = R.dimen.octopus_icon_size_normal
    val sizeSmall: Int = R.dimen.octopus_icon_size_small
    val paddingNormal: Int = R.dimen.octopus_icon_padding_normal
    val paddingSmall: Int = R.dimen.octopus_icon_padding_small
    /**
     * Each padding field reads its own octopus_padding resource; the value comes from the resource
     * file, not from the field.
     */
    val padding0: Int = R.dimen.octopus_padding_0
    val padding4: Int = R.dimen.octopus_padding_4
    val padding8: Int = R.dimen.octopus_padding_8
    val padding12: Int = R.dimen.octopus_padding_12
    val padding16: Int = R.dimen.octopus_padding_16
    val inputFieldRadius: Int = R.dimen.octopus_input_field_radius
    /**
     * These two come from shop resources rather than octopus ones, though they sit in this object.
     */
    val promotedItemSpacing: Int = R.dimen.shop_promoted_item_spacing
    val topUpItemSpacing: Int = R.dimen.shop_top_up_item_spacing
}
