/*
 * Provides fixed composable lambdas that each render a canned screen state, plus a centered
 * caption header for lazy-list items. Every state lambda calls BalanceDetailsContent with one
 * private sample state and a no-op second argument. The sample states cover a balance with
 * history, a zero balance, loading and an error.
 */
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
import com.aldenor.octopus.common.text.TextAlignment
import com.aldenor.octopus.common.text.TextType as TextStyle
import di.modules.BalanceErrorStyle

object BalanceDetailsComposables {

    /**
     * Renders the two-entry history state; data is read when the lambda runs, so declaring it
     * lower in the object is fine.
     */
    private val creditCardsLambda: @Composable () -> Unit = {
        BalanceDetailsContent(
            data,
            {},
        )
    }

    /**
     * Declared on LazyItemScope, so it can only be used as item content inside a lazy list.
     */
    val itemHeaderLambda: @Composable LazyItemScope.() -> Unit = {
        OctopusText(
            text = stringResource(ResourceIds.balanceDetailsCaption),
            modifier = Modifier.padding(
                vertical = AppTheme.spacings.medium,
            ),
            style = TextStyle.CAPTION,
            textAlign = TextAlignment.CENTER,
        )
    }

    /**
     * Shows the zero balance of "0€" with no history entries.
     */
    val zeroEuroCardLambda: @Composable () -> Unit = {
        BalanceDetailsContent(
            emptyState,
            {},
        )
    }

    /**
     * Despite its name, this renders LoadingState rather than an empty balance section.
     */
    val emptyCreditSectionLambda: @Composable () -> Unit = {
        BalanceDetailsContent(
            loadingState,
            {},
        )
    }

    /**
     * Shows the fixed apology text with the generic error illustration.
     */
    val errorNoticeLambda: @Composable () -> Unit = {
        BalanceDetailsContent(
            errorState,
            {},
        )
    }

    /**
     * Both click handlers are no-ops, so tapping the question or top-up action does nothing here.
     */
    private val emptyState = BalanceDetailsState.BalanceState.EmptyBalance(
        balanceValue = "0€",
        onQuestionClick = {},
        onTopUpActionClick = {},
    )

    private val loadingState = BalanceDetailsState.LoadingState

    private val errorState = BalanceDetailsState.Error(
        title = "Sorry,",
        content = "it looks like there was an error opening the Acme Balance page. Please try again later or contact our customer support for assistance.",
        illustrationId = BalanceErrorStyle.GENERIC,
    )

    /**
     * Every value is display text only and nothing here sums it; the header "50€" and the items
     * "€30" and "€20" are written in different formats.
     */
    private val data = BalanceDetailsState.BalanceState.BalanceWithData(
        balanceValue = "50€",
        onQuestionClick = {},
        onTopUpActionClick = {},
        historyItems = listOf(
            BalanceDetailsState.BalanceState.BalanceWithData.BalanceHistoryItem(
                balanceValue = "€30",
                addedDate = "30th June 2022",
                availabilityText = "Available",
                badgeTextType = LabelStyle.INFORMATIVE,
                countryName = null,
            ),
            BalanceDetailsState.BalanceState.BalanceWithData.BalanceHistoryItem(
                balanceValue = "€20",
                addedDate = "29th June 2022",
                availabilityText = "Unavailable",
                badgeTextType = LabelStyle.DESTRUCTIVE,
                countryName = "Germany",
            ),
        ),
        unavailableBalanceLabel = "Your unavailable credit will be safe and restored automatically when you return to the country where you purchased it."
    )
}
