package drawer

import androidx.compose.runtime.Composable

/**
 * Composable content that should enable passing different drawer menu content depending on the type.
 */
interface DrawerItemContent
{

    /**
     * Compose UI content for the drawer item component.
     */
    val content: @Composable (DrawerMenuState) -> Unit
}
