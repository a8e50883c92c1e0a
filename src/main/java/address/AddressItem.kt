/*
 * Lays out the address text after a location icon in one row, centred vertically.
 */
package address

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.icon.OctopusIcon
import app.compose.text.OctopusText
import app.icons.Icon
import app.ui.theme.OctopusTheme
import com.aldenor.octopus.common.text.TextType

/**
 * The destination's address as a row that can be tapped, with the location mark before it.
 */
@Composable
fun AddressItem(
    modifier: Modifier = Modifier,
    address: String,
    onAddressClicked: () -> Unit
) {
    // The click covers the whole row, icon included, and is added after the caller's modifier.
    Row(
        modifier = modifier.clickable { onAddressClicked() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        OctopusIcon(icon = Icon.LOCATION_UNSELECTED)
        // The text sits a small theme spacing after the icon, in the body style.
        OctopusText(
            text = address,
            modifier = Modifier.padding(start = OctopusTheme.spacings.small),
            style = TextType.BODY_1
        )
    }
}
