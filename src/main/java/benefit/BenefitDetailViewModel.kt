/*
 * Loads the wallet's benefit list when the screen starts and turns each entry into display strings
 * for the detail state. start subscribes to observeContingentList and switches to the main-thread
 * scheduler. On success it clears loading and fills the items; on failure it logs and sets a
 * generic error event. toItem builds each row through sourceTypeLabel, formatCountLabel and
 * formatDate, which take their text from the resource provider. A Default view event resets
 * errorEvent to null, and navigateBack pops the router's back stack.
 */
package benefit

import com.aldenor.shell.model.ContingentSourceType
import app.contingent.model.BenefitData
import app.logging.Logger
import app.navigation5.NavigationController
import org.joda.time.DateTime
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import app.ui.snackbar.BaseUdfViewModel
import app.wallet.WalletDataSource

class BenefitDetailViewModel(
    private val walletUseCase: WalletDataSource,
    private val router: NavigationController,
    private val schedulerProvider: SchedulerProvider,
    private val resourceProvider: ResourceProvider,
) : BaseUdfViewModel<BenefitDetailMarker, BenefitDetailState>(BenefitDetailState()) {
    /**
     * Also returned as screenName.
     */
    private val tag = "BenefitDetailViewModel"

    /**
     * Widens the inherited sendEvent to public so code outside the class can dispatch markers. It
     * only delegates to the base class.
     */
    public override fun sendEvent(event: BenefitDetailMarker) = super.sendEvent(event)

    override fun start() {
        super.start()

        // observeOn moves the result callbacks onto the main-thread scheduler, so both updateState
        // calls run there.
        walletUseCase
            .observeContingentList()
            .observeOn(schedulerProvider.mainThreadScheduler)
            .executeSingle(
                onSuccess = { benefits ->
                    updateState {
                        // Replaces uiState with the newly mapped list and leaves any existing
                        // errorEvent untouched.
                        it.copy(
                            loading = false,
                            uiState =
                                BenefitDetailUiState(
                                    items = benefits.map { it.toItem() },
                                ),
                        )
                    }
                },
                onError = { throwable ->
                    Logger.d(throwable)
                    updateState {
                        // Keeps the previous uiState, so any rows shown earlier stay visible
                        // beside the error.
                        it.copy(
                            loading = false,
                            errorEvent = BenefitDetailErrorEvent.GenericError,
                        )
                    }
                },
            )
    }

    override val screenName: String get() = tag

    private fun resetState() {
        // Clearing errorEvent means a later state emission no longer carries the same generic
        // error.
        updateState { existingState -> existingState.copy(errorEvent = null) }
    }

    /**
     * A null date becomes "-". Otherwise the date is converted to a local date-time and formatted
     * as day, short month name and year. The month name follows the default locale.
     */
    private fun formatDate(date: DateTime?) = date?.let { it.toLocalDateTime().toString("dd MMM YYYY") } ?: "-"

    // Joins the unlock and minute parts; either part alone is returned as is, none gives an empty label.
    private fun formatCountLabel(
        unlocksCount: Int?,
        minutesCount: Int?,
    ): String {
        // Exactly 1 uses the singular text, any other number uses the plural text with the count,
        // and null stays null. For example, 0 gives the plural text with 0.
        val unlocksString =
            if (unlocksCount == 1) {
                resourceProvider.getString(ResourceIds.benefitUnlocksSingular)
            } else {
                unlocksCount?.let { resourceProvider.getStringWithArgs(ResourceIds.benefitUnlocksPlural, it) }
            }
        val minutesString =
            if (minutesCount == 1) {
                resourceProvider.getString(ResourceIds.benefitMinutesSingular)
            } else {
                minutesCount?.let { resourceProvider.getStringWithArgs(ResourceIds.benefitMinutesPlural, it) }
            }
        // For example, unlocks 2 and minutes 1 gives plural(2) and the minutes singular, joined by
        // the combined template. Unlocks null and minutes 5 gives only plural(5).
        return if (unlocksString != null && minutesString != null) {
            resourceProvider.getStringWithArgs(ResourceIds.benefitUnlocksAndMinutes, unlocksString, minutesString)
        } else if (unlocksString == null && minutesString != null) {
            minutesString
        } else if (unlocksString != null && minutesString == null) {
            unlocksString
        } else {
            ""
        }
    }

    /**
     * The when is an expression over an enum, so it must cover every constant. A newly added
     * source type will not compile until it is mapped here. ARTICLE and OTHER share one label.
     */
    private fun sourceTypeLabel(sourceType: ContingentSourceType): String =
        resourceProvider.getString(
            when (sourceType) {
                ContingentSourceType.CAMPAIGN_CREDITING -> ResourceIds.benefitSourceCampaignCrediting
                ContingentSourceType.DFT_SURVEY_REWARD -> ResourceIds.benefitSourceDftSurveyReward
                ContingentSourceType.DOCUMENT_VERIFICATION -> ResourceIds.benefitSourceDocumentVerification
                ContingentSourceType.INCENTIVISED_PARKING -> ResourceIds.benefitSourceIncentivisedParking
                ContingentSourceType.LOYALTY_REWARD -> ResourceIds.benefitSourceLoyaltyReward
                ContingentSourceType.RIDER_DROPOFF -> ResourceIds.benefitSourceRiderDropoff
                ContingentSourceType.RIDER_PICKUP -> ResourceIds.benefitSourceRiderPickup
                ContingentSourceType.BATTERY_SWAP -> ResourceIds.benefitSourceBatterySwap
                ContingentSourceType.BATTERY_SWAP_INTENTION -> ResourceIds.benefitSourceBatterySwapIntention
                ContingentSourceType.BATTERY_SWAP_DECLINED -> ResourceIds.benefitSourceBatterySwapDeclined
                ContingentSourceType.REFERRAL -> ResourceIds.benefitSourceReferral
                ContingentSourceType.VOUCHER -> ResourceIds.benefitSourceVoucher
                ContingentSourceType.ARTICLE -> ResourceIds.benefitSourceOther
                ContingentSourceType.OTHER -> ResourceIds.benefitSourceOther
            },
        )

    fun navigateBack() {
        router.popBackStack()
    }

    /**
     * Country is passed through unchanged, while type, counts and dates are formatted into
     * strings.
     */
    private fun BenefitData.BenefitItem.toItem() =
        BenefitDetailUiState.Item(
            benefitType = sourceTypeLabel(sourceType),
            validForLabel = formatCountLabel(unlocksCount = unlocksCount, minutesCount = minutesCount),
            validFrom = formatDate(validFrom),
            validTo = formatDate(validUntil),
            country = validityCountryName,
        )

    override fun handleViewEvent(event: BenefitDetailMarker) {
        when (event) {
            // Default is the only marker handled here.
            BenefitDetailMarker.Default -> resetState()
        }
    }
}
