package app.clipboard

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.runtime.Composable
import app.drawermenu.DrawerMenu
import drawer.DrawerItemContent
import drawer.DrawerMenuState

/**
 * Hands out the system clipboard and the drawer's menu content for the clipboard module.
 */
class ClipboardServiceBinder {

    fun bind(context: Context): ClipboardManager =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    fun createDrawerItemContent(): DrawerItemContent = object : DrawerItemContent {
        override val content: @Composable (DrawerMenuState) -> Unit = { state -> DrawerMenu(state) }
    }
}
