/*
 * Shows a full-width, centered caption row with the section title. The row reacts only to a long
 * press. When the section supplies a long-click action, the press runs it and then shows a toast.
 * The context is read during composition because the click lambda is not a composable scope, so it
 * cannot read LocalContext itself.
 */
package drawer2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.compose.text.OctopusText
import app.result.showToast
import com.aldenor.octopus.common.text.TextType as OctopusTextStyle
import drawer.AppVersionMenuSection

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AppVersionMenu(
    menuSection: AppVersionMenuSection,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    Row(
        modifier = modifier
            .fillMaxWidth()
            .combinedClickable(
                onLongClick = {
                    menuSection.onLongClick?.let { action ->
                        action.invoke()
                        // This sits inside let, so a null onLongClick makes the long press do
                        // nothing and shows no toast. The toast only appears after the action has
                        // returned.
                        context.showToast("Version info copied to clipboard")
                    }
                },
                // Only the long press has an action
                onClick = {},
            ),
        horizontalArrangement = Arrangement.Center,
    ) {
        OctopusText(
            text = menuSection.title,
            style = OctopusTextStyle.CAPTION,
        )
    }
}
