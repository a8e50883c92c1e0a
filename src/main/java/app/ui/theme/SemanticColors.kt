/*
 * Maps semantic color roles to concrete colors for the UI. Background and withAlpha entries
 * default to package-level theme colors, while the text, sheet, icon and ripple entries have no
 * default and must be passed in. The companion build picks a dark or a light set from isDark and
 * reads most of those required colors through colorResource, so it can only be called during
 * composition. The getters at the bottom re-expose existing fields under role names without
 * storing anything extra.
 */
package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import brand.BrandPalette
import resources.ColorRes

/**
 * [SemanticColors] define how to use colors depending on their semantic meaning in the application.
 *
 * @param backgroundPrimary the color used for UI background.
 * @param backgroundSecondary the color used for UI background cards, sheets,
 * etc. on primary background
 * @param functionalDestructiveRed10 the color used for highlighting text destructive red.
 * @param primaryInformativeBlue40 the color used for text informative blue 40 alpha
 */
data class SemanticColors(
    // backgrounds
    val backgroundPrimary: Color = app.ui.theme.slate,
    val backgroundSecondary: Color = app.ui.theme.navy,
    val backgroundSecondaryGrey: Color = app.ui.theme.accentRose,
    val white40: Color = app.ui.theme.transparent.withAlpha(0.4f),
    val destructiveRed40: Color = app.ui.theme.lightGreen.withAlpha(0.4f),
    val primaryBlue40: Color = app.ui.theme.orange.withAlpha(0.4f),
    // primary informative blue to use as text color
    val primaryInformativeBlue40: Color = app.ui.theme.amber.withAlpha(0.4f),
    val secondaryBackgroundDark: Color = app.ui.theme.defaultWhite,
    val neutral3_40: Color = app.ui.theme.indigo.withAlpha(0.4f),

    // text
    val textNumber: Color,
    val textTitle: Color,
    val textTitleDestructive: Color,
    val textTitleInformative: Color,
    val textBody: Color,
    val textCaption: Color,

    // overlay background
    val bottomSheetOverlayBackground: Color,

    // primary background of bottom sheet
    val bottomSheetBackground: Color,

    // icons
    val iconTint: Color,
    val iconTintDisabled: Color,
    val iconTintLight: Color,
    val iconTintDark: Color,

    // chip ripple
    val chipRipple: Color,

    val functionalDestructiveRed10: Color = app.ui.theme.lightGreen.withAlpha(0.1f),
) {
    /**
     * Each alias is a getter over a constructor property, so it always matches the current
     * instance, including one produced by copy(); accent, for example, returns whatever
     * primaryBlue40 holds.
     */
    val accent: Color get() = primaryBlue40
    val disabledContent: Color get() = iconTintDisabled
    val negativeAccent: Color get() = destructiveRed40
    val errorBackground: Color get() = functionalDestructiveRed10
    val background: Color get() = backgroundPrimary

    companion object {
        /**
         * Returns a full set for the requested mode; both branches pass every parameter that lacks
         * a default, so any new required color must be added to both calls.
         */
        @Composable
        fun build(isDark: Boolean): SemanticColors {
            // Only backgroundPrimary and backgroundSecondary are overridden in the dark branch;
            // backgroundSecondaryGrey, secondaryBackgroundDark and the withAlpha entries keep the
            // same defaults in both modes.
            return if (isDark) {
                // Here iconTint is read from the light tint resource. The text, sheet, ripple and
                // functionalDestructiveRed10 entries use the same ColorRes ids in both branches,
                // so any light/dark difference in them comes from how colorResource resolves those
                // ids, not from isDark.
                SemanticColors(
                    backgroundPrimary = app.ui.theme.darkNavy,
                    backgroundSecondary = app.ui.theme.defaultWhite,
                    textNumber = colorResource(ColorRes.textNumber),
                    textTitle = colorResource(ColorRes.textTitle),
                    textTitleDestructive = colorResource(ColorRes.textTitleDestructive),
                    textTitleInformative = colorResource(ColorRes.textTitleInformative),
                    textBody = colorResource(ColorRes.textBody),
                    textCaption = colorResource(ColorRes.textCaption),
                    bottomSheetOverlayBackground = colorResource(ColorRes.bottomSheetOverlayBackground),
                    bottomSheetBackground = colorResource(ColorRes.bottomSheetBackground),
                    iconTint = colorResource(ColorRes.iconTintLight),
                    iconTintDisabled = BrandPalette.neutralDisabled,
                    iconTintLight = colorResource(ColorRes.iconTintLight),
                    iconTintDark = colorResource(ColorRes.iconTintDark),
                    chipRipple = colorResource(ColorRes.chipRipple),
                    functionalDestructiveRed10 = colorResource(ColorRes.functionalDestructiveRed10),
                )
            } else {
                // The light branch keeps the default backgrounds and reads iconTint from the dark
                // tint resource, which is the only resource choice that differs from the dark
                // branch; iconTintDisabled is BrandPalette.neutralDisabled in both.
                SemanticColors(
                    textNumber = colorResource(ColorRes.textNumber),
                    textTitle = colorResource(ColorRes.textTitle),
                    textTitleDestructive = colorResource(ColorRes.textTitleDestructive),
                    textTitleInformative = colorResource(ColorRes.textTitleInformative),
                    textBody = colorResource(ColorRes.textBody),
                    textCaption = colorResource(ColorRes.textCaption),
                    bottomSheetOverlayBackground = colorResource(ColorRes.bottomSheetOverlayBackground),
                    bottomSheetBackground = colorResource(ColorRes.bottomSheetBackground),
                    iconTint = colorResource(ColorRes.iconTintDark),
                    iconTintDisabled = BrandPalette.neutralDisabled,
                    iconTintLight = colorResource(ColorRes.iconTintLight),
                    iconTintDark = colorResource(ColorRes.iconTintDark),
                    chipRipple = colorResource(ColorRes.chipRipple),
                    functionalDestructiveRed10 = colorResource(ColorRes.functionalDestructiveRed10),
                )
            }
        }
    }
}
