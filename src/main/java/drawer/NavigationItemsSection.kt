package drawer

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * List of drawer navigation entries, each with string and drawable resource ids and a click
 * handler.
 */
data class NavigationItemsSection(
    val items: List<NavigationItem>
) {

    data class NavigationItem(
        @StringRes val nameId: Int,
        @DrawableRes val iconId: Int,
        val isEnabled: Boolean,
        val newBadgeVisible: Boolean,
        val isAttentionRequired: Boolean,
        val onItemClicked: () -> Unit
    ) {
       /**
        * A disabled item never shows attention or the new badge, whatever its flags say.
        */
       val isAttentionShown = isAttentionRequired && isEnabled
       val isNewBadgeShown = newBadgeVisible && isEnabled
    }
}
