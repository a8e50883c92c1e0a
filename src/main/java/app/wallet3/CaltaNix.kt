/*
 * Renders a wallet screen from a CaltaNixState. While loading, it shows only a full-screen loading
 * indicator. Otherwise it picks one body view by the kind of wallet state, then passes the state
 * to a private handler for snackbars and banners. The handler hosts a snackbar and shows an info
 * banner that hides itself after seven seconds. The only state kept here is the remembered
 * snackbar host and the banner's visibility flag.
 */
package app.wallet3

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.material.SnackbarHostState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.resources.ResourceIds
import app.snackbar.OctopusNotificationIssue
import app.ui.snackbar.showInfo
import app.ui.snackbar.snackBarHost
import app.ui.theme.OctopusTheme
import app.wallet.ui2.FullScreenLoadingIndicator
import kotlinx.coroutines.delay
import wallet.ErrorEvent
import wallet.CaltaNixState
import wallet.WalletState
import wallet.WalletTrackingData
import caltanix.uicomponents.EmptyWalletWithBalanceView
import caltanix.uicomponents.EmptyWalletWithEmptyBalanceView
import caltanix.uicomponents.WalletWithContentView
import caltanix.uicomponents.walletEmptyView
import kotlin.time.Duration.Companion.seconds

@Composable
fun CaltaNix(
    state: CaltaNixState,
    onBackClick: () -> Unit,
    onErrorDismissed: () -> Unit,
    onInfoDismissed: () -> Unit,
    onSubPaymentFailedBannerClick: () -> Unit,
    onCardWithIndexSelected: (WalletTrackingData) -> Unit
) {
    // Loading takes priority: while it is true neither a wallet view nor the snackbar handler is
    // composed, so pending error or info events surface only after loading ends.
    if (state.loading) {
        FullScreenLoadingIndicator()
    } else {
        when (val uiState = state.uiState) {
            is WalletState.EmptyWallet -> {
                walletEmptyView(uiState, onBackClick)
            }

            is WalletState.EmptyWalletWithEmptyBalance -> {
                EmptyWalletWithEmptyBalanceView(uiState, onBackClick)
            }

            is WalletState.EmptyWalletWithBalance -> {
                EmptyWalletWithBalanceView(uiState, onBackClick)
            }

            is WalletState.WalletWithContent -> {
                WalletWithContentView(uiState, onBackClick, onCardWithIndexSelected)
            }

            // A null uiState draws no body, but the snackbar handler below still runs.
            null -> Unit
        }

        SnackbarHandler(
            state = state,
            onErrorDismissed = onErrorDismissed,
            onSubPaymentFailedBannerClick = onSubPaymentFailedBannerClick,
            onInfoDismissed = onInfoDismissed,
        )
    }
}

@Composable
private fun SnackbarHandler(
    state: CaltaNixState,
    onErrorDismissed: () -> Unit,
    onSubPaymentFailedBannerClick: () -> Unit,
    onInfoDismissed: () -> Unit,
) {
    // remember keeps one host state across recompositions so a snackbar being shown is not
    // dropped.
    val snackBarState = remember { SnackbarHostState() }
    snackBarHost(
        state = snackBarState,
        backgroundColor = Color.Black,
    )

    if (state.errorEvent is ErrorEvent.NoError) {
        snackBarState.showInfo(
            text = stringResource(ResourceIds.walletErrorMessage),
            onDismiss = onErrorDismissed,
            actionLabel = stringResource(ResourceIds.walletErrorAction),
            infinity = false,
            onAction = onSubPaymentFailedBannerClick,
        )
    }

    state.infoEvent?.let { infoBanner ->
        val isInfoSnackbarActive = remember { mutableStateOf(true) }
        AnimatedVisibility(
            visible = isInfoSnackbarActive.value,
            content = {
                OctopusNotificationIssue(
                    description = infoBanner.title,
                    modifier = Modifier.padding(OctopusTheme.spacings.small),
                )
            },
        )
        // Keyed on Unit, the effect starts once when the info branch enters composition; a
        // different infoEvent arriving while it stays non-null neither restarts the timer nor
        // resets visibility. An event appearing at t=0 hides at t=7s, then the caller is told. If
        // infoEvent turns null first, the effect is cancelled and onInfoDismissed is not called.
        LaunchedEffect(Unit) {
            delay(7.seconds)
            isInfoSnackbarActive.value = false
            onInfoDismissed()
        }
    }
}
