/*
 * Describes a one-button dialog; ShopRouter runs onButtonClick when the positive button is
 * pressed.
 */
package destinations

import routes.RouteTag

data class PositiveButtonDialogDestination(
    val title: String,
    val content: String,
    val buttonText: String,
    val onButtonClick: () -> Unit
) : RouteTag
