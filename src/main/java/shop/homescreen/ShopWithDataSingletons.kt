/*
 * Holds shared composable lambdas: one empty, and one that renders shopWithDataContent with the
 * with-data preview state and empty callbacks.
 */
package shop.homescreen

import androidx.compose.runtime.Composable
import app.pass.catalog.PassScreenState

internal object ShopWithDataSingletons {
    val shopLambda1: @Composable () -> Unit = {
    }

    val shopLambda2: @Composable () -> Unit = {
        shopWithDataContent(
            state = PassScreenState.shopWithDataPreview(),
            onText = {},
            onItem = {},
            onBack = {},
            onIndex = {}
        )
    }
}
