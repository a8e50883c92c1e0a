/*
 * Shows a status icon on a colored square for a BannerType. The icon, its tint and its inner
 * padding come from the type's own fields, and the background color comes from the BannerType
 * overload of resolveBackgroundColor below. POSITIVE is used when no type is given.
 */
package badge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.theme.OctopusTheme
import app.banner.BannerType

@Composable
fun OctopusBadgeStatus(
    modifier: Modifier = Modifier,
    type: BannerType = BannerType.POSITIVE
) {
    Box(
        modifier = modifier
    ) {
        // The content description is built from the enum name, so POSITIVE gives "POSITIVE badge".
        // Background is applied before size and padding, so the color fills the whole sized square
        // and the padding only shrinks the icon inside it.
        Image(
            painter = painterResource(id = type.iconRes),
            colorFilter = ColorFilter.tint(colorResource(id = type.tintRes)),
            contentDescription = "${type.name} badge",
            modifier = Modifier
                .background(
                    color = resolveBackgroundColor(type),
                    shape = OctopusTheme.shapes.badgeStatus
                ).size(OctopusTheme.dimensions.badge.statusSize)
                .padding(type.paddingDp.dp)
        )
    }
}

/**
 * The when has no else branch, so each BannerType needs its own entry here.
 */
@Composable
fun resolveBackgroundColor(type: BannerType) = when (type) {
    BannerType.POSITIVE -> OctopusTheme.colors.badgeStatusPositive
    BannerType.NEGATIVE -> OctopusTheme.colors.badgeStatusNegative
    BannerType.ATTENTION -> OctopusTheme.colors.badgeStatusAttention
}
