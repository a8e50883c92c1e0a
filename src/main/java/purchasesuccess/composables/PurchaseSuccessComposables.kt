/*
 * Holds two ready-made composable lambdas: one plays a purchase-success Lottie animation once
 * inside an animated-visibility scope, and the other renders PurchaseSuccessContent with a fixed
 * price label and no-op click handlers.
 */
package purchasesuccess.composables

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import purchase.success.PurchaseSuccessState
import purchase.success.PurchaseSuccessUiState
import com.aldenor.app.R

internal object PurchaseSuccessComposables {

    /**
     * The composition loads asynchronously, so nothing is drawn until it resolves. Padding comes
     * before size, so the layout takes 84dp of top space plus an 84dp square, 168dp tall in all.
     * With iterations set to 1, it plays once and stops.
     */
    val animationLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        val composition by rememberLottieComposition(
            spec = LottieCompositionSpec.RawRes(R.raw.purchase_success_animation),
        )

        LottieAnimation(
            composition = composition,
            modifier = Modifier.padding(top = 84.dp)
                .size(84.dp),
            iterations = 1,
        )
    }

    /**
     * Both click handlers are empty, so tapping either button here does nothing.
     */
    val priceLabelLambda: @Composable () -> Unit = {
        PurchaseSuccessContent(
            state = PurchaseSuccessState(
                uiState = PurchaseSuccessUiState(
                    priceLabel = "10.90€ (incl.VAT) + 2€ in promos",
                    onGoToWalletClick = {},
                    onStartRideClick = {}
                )
            ),
        )
    }
}
