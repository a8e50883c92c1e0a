/*
 * Groups the shapes used by the app's components into one value object. build must run in
 * composition because it reads corner radii from dimension resources named in ButtonTokens, so the
 * radii follow the current resource configuration. Several getters are aliases that return an
 * existing field or CircleShape rather than storing a shape of their own.
 */
package app.ui.theme

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.dimensionResource
import tokens.ButtonTokens

/**
 * Each constructor field is one component's shape, and only these fields take part in equals,
 * hashCode and copy.
 */
data class OctopusShapes(
    val badgeDot: Shape,
    val badgeStatus: Shape,
    val badgeText: Shape,
    val badgeListing: Shape,
    val badgeListingLight: Shape,
    val badgeListingDark: Shape,
    val primaryButton: Shape,
    val secondaryButton: Shape,
    val tertiaryButton: Shape,
    val chip: Shape,
    val checkBox: Shape,
    val card: Shape,
    val pagerIndicator: Shape,
    val pill: Shape,
    val inputField: Shape,
    val grabber: Shape,
    val iconButton: Shape

) {
    /**
     * These aliases are recomputed on every read, so copy(card = CircleShape) also changes medium,
     * header and shape(), while ripple and rounded stay CircleShape whatever is passed.
     */
    val ripple: Shape get() = CircleShape
    val medium: Shape get() = card
    val rounded: Shape get() = CircleShape
    val indicator: Shape get() = pill
    val header: Shape get() = card

    fun shape(): Shape = card

    companion object {

        /**
         * Every shape with a corner radius reads it with dimensionResource, so this can only be
         * called from a composable.
         */
        @Composable
        fun build(): OctopusShapes {
            return OctopusShapes(
                badgeDot = CircleShape,
                badgeStatus = CircleShape,
                badgeText = RoundedCornerShape(
                    topStart = dimensionResource(ButtonTokens.badgeTextRadius),
                    bottomEnd = dimensionResource(ButtonTokens.badgeTextRadius)
                ),
                badgeListing = CircleShape,
                badgeListingLight = CircleShape,
                badgeListingDark = CircleShape,
                primaryButton = RoundedCornerShape(dimensionResource(ButtonTokens.defaultRadius)),
                secondaryButton = RoundedCornerShape(dimensionResource(ButtonTokens.defaultRadius)),
                tertiaryButton = RoundedCornerShape(dimensionResource(ButtonTokens.defaultRadius)),
                chip = CircleShape,
                checkBox = RoundedCornerShape(dimensionResource(ButtonTokens.defaultRadius)),
                card = RoundedCornerShape(dimensionResource(ButtonTokens.defaultRadius)),
                pagerIndicator = CircleShape,
                pill = RoundedCornerShape(dimensionResource(ButtonTokens.pillRadius)),
                inputField = RoundedCornerShape(dimensionResource(ButtonTokens.inputFieldRadius)),
                grabber = RoundedCornerShape(dimensionResource(ButtonTokens.defaultRadius)),
                iconButton = RoundedCornerShape(dimensionResource(ButtonTokens.defaultRadius))
            )
        }
    }
}
