package app.compose.payment

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/**
 * A payment method's brand icon ([iconRes], a drawable).
 */
@Composable
fun PaymentIcon(modifier: Modifier = Modifier, iconRes: Int) {
    Image(painterResource(iconRes), contentDescription = null, modifier = modifier)
}
