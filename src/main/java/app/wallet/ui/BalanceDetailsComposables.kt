package app.wallet.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.balance.BalanceDetailsState
import app.banner.LabelStyle
import app.compose.text.OctopusText
import app.resources.ResourceIds
import app.ui.theme.AppTheme
import di.modules.BalanceErrorStyle
import typography.TextAlignment
import typography.TextStyle

object BalanceDetailsComposables {

    /**
     * These lambdas read the fields below only when they run. By then the object is fully set up,
     * even though the fields are declared later.
     */
    private val creditCardsLambda: @Composable () -> Unit = {
        BalanceDetailsContent(
            data,
            {},
        )
    }

    val itemHeaderLambda: @Composable LazyItemScope.() -> Unit = {
        OctopusText(
            text = stringResource(ResourceIds.balanceDetailsCaption),
            modifier = Modifier.padding(
                vertical = AppTheme.spacings.medium,
            ),
            textStyle = TextStyle.CAPTION,
            textAlignment = TextAlignment.CENTER,
        )
    }

    /**
     * Shows the balance screen in its empty-balance state, using the zero amount below.
     */
    val zeroEuroCardLambda: @Composable () -> Unit = {
        BalanceDetailsContent(
            emptyState,
            {},
        )
    }

    /**
     * Shows the balance screen in its loading state.
     */
    val emptyCreditSectionLambda: @Composable () -> Unit = {
        BalanceDetailsContent(
            loadingState,
            {},
        )
    }

    /**
     * Shows the balance screen in its error state, with the fixed sample text below.
     */
    val errorNoticeLambda: @Composable () -> Unit = {
        BalanceDetailsContent(
            errorState,
            {},
        )
    }

    /**
     * All click handlers are no-ops, so this sample data only renders and triggers nothing.
     */
    private val emptyState = BalanceDetailsState.BalanceState.EmptyBalance(
        balance = "0€",
        onUpdatePaymentMethodsClick = {},
        onTopUpClick = {},
    )

    private val loadingState = BalanceDetailsState.LoadingState

    private val errorState = BalanceDetailsState.ErrorState(
        title = "Sorry,",
        description = "it looks like there was an error opening the Acme Balance page. Please try again later or contact our customer support for assistance.",
        errorBalanceStyle = BalanceErrorStyle.DEFAULT,
    )

    /**
     * These are preformatted display strings, so nothing checks that the history items add up to
     * the header amount (30 + 20 = 50).
     */
    private val data = BalanceDetailsState.BalanceState.BalanceWithData(
        balanceHeader = "50€",
        onUpdatePaymentMethodsClick = {},
        onTopUpClick = {},
        balanceHistoryItems = listOf(
            BalanceDetailsState.BalanceState.BalanceWithData.BalanceHistoryItem(
                balanceAmount = "€30",
                date = "30th June 2022",
                status = "Available",
                labelStyle = LabelStyle.INFORMATIVE,
                countryCode = null,
            ),
            BalanceDetailsState.BalanceState.BalanceWithData.BalanceHistoryItem(
                balanceAmount = "€20",
                date = "29th June 2022",
                status = "Unavailable",
                labelStyle = LabelStyle.DESTRUCTIVE,
                countryCode = "Germany",
            ),
        ),
        helperDescription = "Your unavailable credit will be safe and restored automatically when you return to the country where you purchased it."
    )
}
