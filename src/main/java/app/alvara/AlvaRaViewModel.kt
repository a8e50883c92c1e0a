/*
 * Drives a detail screen that shows either a ride pass or a subscription. setDetail stores which
 * id and kind to show, and loadPassDetail or loadSubscriptionDetail fetches the data, then
 * delivers the result on the main-thread scheduler. Every change goes through updateState copies
 * of AlvaRaState: the loader sets loading, then replaces it with a PassDetailState, a
 * SubscriptionDetailState or an errorEvent. Private helpers turn counts, prices, renewal intervals
 * and dates into resource strings. release reloads whatever setDetail last stored, so it does
 * nothing until setDetail has run.
 */
package app.alvara

import app.article.Subscription
import app.idling.IdleType
import app.idling.IdlingResourceManager
import app.logging.Logger
import app.navigation5.NavigationController
import app.payment.contract.cardBrandLabelRes
import app.alvara.AlvaRaAction.CancelSubscriptionAction
import app.alvara.AlvaRaUiState.PassDetailState
import app.alvara.AlvaRaUiState.SubscriptionDetailState
import app.alvara.AlvaRaUiState.SubscriptionDetailState.SubscriptionPaymentInfo
import app.alvara.SubPassErrorEvent.NoErrorEvent
import payment.destination.PaymentDestination.PaymentMethodSelectorDestination
import payment3.PaymentDetail
import app.payment.PaymentMethodUseCase
import app.pricing.api.exceedsLargeLimit
import app.pricing.api.exceedsSmallLimit
import app.pricing.api.PlanRepository
import app.pricing.format.PriceFormatter
import app.pricing.parse.capitalizeFirst
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.result.toOptionalSingle
import app.schedulers.SchedulerProvider
import app.subscription.destinations.SubscriptionCancelDestination
import app.ui.snackbar.BaseUdfViewModel
import app.wallet.WalletDataSource
import com.aldenor.shell.model.RenewalInterval
import com.aldenor.shell.model.SubscriptionStatus
import io.reactivex.Single
import org.joda.time.DateTime

class AlvaRaViewModel(
  private val paymentMethodContract: PaymentMethodUseCase,

  private val subscriptionUseCase: PlanRepository,

  private val tierIdlingResourceManager: IdlingResourceManager,
  private val schedulerProvider: SchedulerProvider,

  private val priceFormatter: PriceFormatter,
  private val resourceProvider: ResourceProvider,
  private val walletUseCase: WalletDataSource,
  private val router: NavigationController
) : BaseUdfViewModel<AlvaRaAction, AlvaRaState>(
  initialState = AlvaRaState()
) {

  override val screenName = "AlvaRaViewModel"
  /**
   * Read only in release, behind an isInitialized check, so these may stay unset.
   */
  private lateinit var detailId: String
  private lateinit var type: SubPassType

  /**
   * Runs when a CancelSubscriptionAction arrives; it clears any pending error without touching
   * loading or uiState.
   */
  fun emitReset() = updateState { it.copy(errorEvent = null) }
  fun emitLoading() = updateState { it.copy(loading = true) }

  /**
   * A non-null endDate drives three outputs together: isSubscriptionCanceled, the title picked in
   * formatBillingStatus and the date shown by formatNextBilling. This keeps them consistent.
   */
  fun showDetail(result: SubscriptionDetailResult) {
    val subscription = result.subscription
    updateState {
      it.copy(
        loading = false,
        uiState = SubscriptionDetailState(
          passTypeLabel = formatRideText(
            unlocksCount = subscription.freeUnlocks,
            minutesCount = subscription.freeMinutes
          ),
          expirationLabelTitle = formatBillingStatus(subscription),
          expirationLabel = formatNextBilling(subscription),
          priceLabel = formatSubscriptionPrice(subscription),
          paymentInfo = result.activePaymentMethod?.let { toPaymentMethodUi(it) },
          onCancelSubscriptionClick = { router.navigateTo(SubscriptionCancelDestination(subscriptionId = subscription.id)) },
          isSubscriptionCanceled = subscription.endDate != null
        )
      )
    }
  }

  /**
   * Text from unlocks or minutes wins over the discount. For example, unlocks 2 and minutes 0 give
   * the bl string with 2, and both positive join through To. Only when both counts produce no text
   * does the discount appear, or "" if it is absent.
   */
  fun formatRideText(
    unlocksCount: Int,
    minutesCount: Int,
    discountPercentageAmount: Double? = null,
    rideWithDiscountRemaining: Int? = null
  ): String {
    var unlocksStr: String? = null
    when {
      // The limit check comes before the > 0 check, so counts past the limit get fixed text
      // instead of a number. Zero or negative counts leave unlocksStr null.
      unlocksCount.exceedsSmallLimit() -> unlocksStr = resourceProvider.getString(ResourceIds.al).capitalizeFirst()
      unlocksCount > 0 -> unlocksStr = resourceProvider.getStringWithArgs(ResourceIds.bl, unlocksCount)
    }

    var minutesStr: String? = null
    when {
      minutesCount.exceedsLargeLimit() -> minutesStr = resourceProvider.getString(ResourceIds.Wk)
      // The minutes text is lowercased and the unlocks text capitalized, which shapes how they
      // read inside the combined To string.
      minutesCount > 0 -> minutesStr = resourceProvider.getStringWithArgs(ResourceIds.Nk, minutesCount).lowercase()
    }
    val discountStr = formatDiscount(discountPercentageAmount, rideWithDiscountRemaining)

    return when {
      unlocksStr != null && minutesStr != null -> resourceProvider.getStringWithArgs(ResourceIds.To, unlocksStr, minutesStr)
      unlocksStr == null && minutesStr != null -> minutesStr
      unlocksStr != null && minutesStr == null -> unlocksStr
      else -> discountStr ?: ""
    }
  }

  /**
   * Monthly and daily come from resources. Every other interval returns a fixed English literal.
   */
  private fun formatRenewalInterval(interval: RenewalInterval): String = when (interval) {
    RenewalInterval.MONTHLY -> resourceProvider.getString(ResourceIds.mm)
    RenewalInterval.WEEKLY -> "Weekly"
    RenewalInterval.BI_WEEKLY -> "BiWeekly"
    RenewalInterval.DAILY -> resourceProvider.getString(ResourceIds.km)
    RenewalInterval.QUARTERLY -> "Quarterly"
    RenewalInterval.YEARLY -> "Yearly"
    RenewalInterval.UNKNOWN -> "Unknown"
  }

  private fun formatSubscriptionPrice(subscription: Subscription): String {
    val base = priceFormatter.formatAmountString(
      subscription.cost,
      subscription.currency
    )
    // Only these four intervals get a suffix. Quarterly, yearly and unknown fall to null, so the
    // plain formatted amount is returned.
    val intervalSuffix = when (subscription.renewalInterval) {
      RenewalInterval.MONTHLY -> resourceProvider.getString(ResourceIds.lm)
      RenewalInterval.WEEKLY -> resourceProvider.getString(ResourceIds.om)
      RenewalInterval.BI_WEEKLY -> resourceProvider.getString(ResourceIds.im)
      RenewalInterval.DAILY -> resourceProvider.getString(ResourceIds.jm)
      else -> null
    }
    return intervalSuffix?.let { resourceProvider.getStringWithArgs(ResourceIds.Tl, base, it) } ?: base
  }

  private fun formatNextBilling(subscription: Subscription): String {
    val interval = formatRenewalInterval(subscription.renewalInterval)
    val end = subscription.endDate
    val next = subscription.nextRenewal

    // endDate outranks nextRenewal and is shown with a time. A next renewal is shown with the
    // interval label and day-month only. With neither, only the interval label is returned.
    return when {
      end != null -> end.toLocalDateTime().toString("dd MMM, HH:mm")
      next != null -> resourceProvider.getStringWithArgs(ResourceIds.Vl, interval, next.toString("dd MMM"))
      else -> interval
    }
  }

  private fun formatBillingStatus(subscription: Subscription): String {
    return if (subscription.endDate == null)
      resourceProvider.getString(ResourceIds.Ul)
    else
      resourceProvider.getString(ResourceIds.vp)
  }

  /**
   * A null date gives "" rather than failing.
   */
  private fun formatDateTime(dateTime: DateTime?): String {
    return dateTime?.let {
      dateTime.toLocalDateTime().toString("dd MMM, HH:mm")
    } ?: ""
  }

  private fun formatDiscount(
    discountPercentageAmount: Double?,
    rideWithDiscountRemaining: Int?
  ): String? {
    return if (discountPercentageAmount != null && rideWithDiscountRemaining != null) {
      // Multiplies the fraction by 100 and truncates: 0.255 becomes 25.5, then "25%".
      val percentText = (discountPercentageAmount * 100).toInt().toString() + "%"
      // Exactly 1 uses yj. 1999 or more uses zj with no count. Anything else, including 0 or
      // negative values, uses xj with the count.
      when {
        rideWithDiscountRemaining == 1 -> resourceProvider.getStringWithArgs(ResourceIds.yj, percentText)
        rideWithDiscountRemaining >= 1999 -> resourceProvider.getStringWithArgs(ResourceIds.zj, percentText)
        else -> resourceProvider.getStringWithArgs(ResourceIds.xj, percentText, rideWithDiscountRemaining)
      }
    } else null
  }

  /**
   * Only the card brand name and its label resource reach the UI. The click opens the method
   * selector with no argument.
   */
  private fun toPaymentMethodUi(detail: PaymentDetail): SubscriptionPaymentInfo {
    val card = detail.brand
    return SubscriptionPaymentInfo(
      name = card.brandName,
      imageResId = card.cardBrandLabelRes(),
      onClick = {
        router.navigateTo(PaymentMethodSelectorDestination())
      }
    )
  }

  /**
   * After the base release, the detail that setDetail last stored is loaded again. If either field
   * was never set, no load runs.
   */
  override fun release() {
    super.release()
    if (::type.isInitialized && ::detailId.isInitialized) {
      when (type) {
        SubPassType.PASS -> loadPassDetail(detailId)
        SubPassType.SUBSCRIPTION -> loadSubscriptionDetail(detailId)
      }
    }
  }

  fun loadPassDetail(id: String) {
    emitLoading()
    // On success, the SubscriptionLoaded idle signal fires after the state update. On error, the
    // failure is only logged and loading is cleared with NoErrorEvent, and no idle signal fires.
    walletUseCase
      .observeContingentBySource(id)
      .observeOn(schedulerProvider.mainThreadScheduler)
      .executeSingle(
        onSuccess = { pass ->
          updateState {
            it.copy(
              loading = false,
              uiState = PassDetailState(
                passTypeLabel = formatRideText(
                  pass.unlocksCount, pass.minutesCount,
                  pass.discountPercentageAmount, pass.rideWithDiscountRemaining
                ),
                expirationLabel = formatDateTime(pass.endDate)
              )
            )
          }
          tierIdlingResourceManager.onIdle(IdleType.SubscriptionLoaded)
        },
        onError = {
          Logger.d(it)
          updateState { it.copy(loading = false, errorEvent = NoErrorEvent) }
        }
      )
  }

  fun loadSubscriptionDetail(id: String) {
    emitLoading()
    // The subscription is fetched first. Any payment lookup is chained inside flatMap, so a
    // failure in either step reaches the same onError.
    subscriptionUseCase.getSubscription(id)
      .flatMap { subscription ->
        // The active payment method is only needed to fix a failed payment
        if (subscription.status == SubscriptionStatus.FAILED_PAYMENT) {
          // The optional result is turned into a nullable activePaymentMethod. showDetail builds
          // paymentInfo only when it is non-null.
          paymentMethodContract.findFirstAvailablePaymentMethod()
            .toOptionalSingle()
            .flatMap { opt ->
              Single.just(
                SubscriptionDetailResult(
                  subscription = subscription,
                  activePaymentMethod = opt.toNullable()
                )
              )
            }
        } else {
          // Statuses other than FAILED_PAYMENT skip the lookup, so paymentInfo ends up null.
          Single.just(SubscriptionDetailResult(subscription, null))
        }
      }
      .observeOn(schedulerProvider.mainThreadScheduler)
      .executeSingle(
        onSuccess = { result ->
          showDetail(result)
          tierIdlingResourceManager.onIdle(IdleType.SubscriptionLoaded)
        },
        onError = {
          Logger.d(it)
          updateState { it.copy(loading = false, errorEvent = NoErrorEvent) }
        }
      )
  }

  fun navigateBack() {
    router.popBackStack()
  }

  /**
   * Overridden only to make sendEvent public, so the view can dispatch actions.
   */
  public override fun sendEvent(event: AlvaRaAction) = super.sendEvent(event)

  /**
   * Only CancelSubscriptionAction has an effect, and every other action is ignored.
   */
  override fun handleViewEvent(event: AlvaRaAction) {
    when (event) {
      CancelSubscriptionAction -> emitReset()
      else -> {}
    }
  }

  /**
   * Must run before release for the reload there to happen. Calling it again overwrites both
   * values.
   */
  fun setDetail(id: String, type: SubPassType) {
    this.detailId = id
    this.type = type
  }
}
