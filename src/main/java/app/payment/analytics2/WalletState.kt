/*
 * Turns the repository's Wallets into the shapes the wallet screens, the drawer and the pass
 * details read. Every Single-returning method goes through walletSingle, which runs the
 * repository's suspend call on the IO dispatcher when subscribed and either maps the wallets or
 * rethrows the error. loadWalletState is the suspend path: it also reads the plan and the top-up
 * flag, then splits contingents into subscription, passes, discount passes, benefits and discounts
 * by source type and source id. clearCache only clears the repository's cache.
 */
package app.payment.analytics2

import app.article.SubscriptionState
import app.contingent.model.BenefitData
import app.contingent.model.DiscountData
import app.contingent.model.DiscountPassData
import app.contingent.model.DrawerWalletData
import app.contingent.model.PassData
import app.contingent.model.PassDetailData
import app.contingent.model.SubscriptionData
import app.contingent.model.WalletData
import app.coroutines.CoroutineDispatchers
import app.coroutines.singleToSuspendable
import app.location.LocationTextSource
import app.pricing.api.ContingentStore
import app.pricing.api.PlanRepository
import app.rentalstatus.RentalStatusSource
import app.result.TierResult
import app.wallet.WalletDataSource
import com.aldenor.shell.model.ActiveContingent
import com.aldenor.shell.model.ContingentSourceType
import com.aldenor.wallet.data.PaymentFailedBannerStore
import com.aldenor.wallet.data.Wallets
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import time.TimeDataSource

/**
 * The rider's wallet: the platform's wallets (minutes, unlocks, discounts) read through the
 * repository, with the subscription and whether top ups are on sale, for the wallet screens, the
 * drawer and the pass details. A contingent bought in the shop (source ARTICLE) is the
 * subscription's when it carries the subscription's source id, else a pass; any other source is
 * a benefit (a reward, voucher or campaign).
 */
class WalletState(
    private val walletRepository: WalletRepository,
    private val timeDataSource: TimeDataSource,
    private val paymentFailedBannerStore: PaymentFailedBannerStore,
    private val planRepository: PlanRepository,
    private val walletTextMapper: WalletTextMapper,
    private val contingentStore: ContingentStore,
    private val dispatchers: CoroutineDispatchers,
    private val locationTextSource: LocationTextSource,
    private val rentalStatusSource: RentalStatusSource,
) : WalletDataSource {

    /**
     * Only the first discount contingent is reported; with no discount contingent, both discount
     * fields are null.
     */
    override fun observeWalletSettings(): Single<DrawerWalletData> = walletSingle { wallets ->
        val discount = wallets.discountWallet.contingents.firstOrNull()
        DrawerWalletData(
            wallets.unlockWallet.totalUnlocksRemaining,
            wallets.minuteWallet.totalMinutesRemaining,
            discount?.discountValue,
            discount?.rideRemaining,
        )
    }

    /**
     * This method and observeActiveContingent build the same result, and each subscription calls
     * getWallet again.
     */
    override fun observeContingentStatus(): Single<ActiveContingent?> = walletSingle { activeContingent(it) }

    override fun observeActiveContingent(): Single<ActiveContingent?> = walletSingle { activeContingent(it) }

    /**
     * Non-ARTICLE minute items come before unlock items. A minute item has null unlocks and an
     * unlock item null minutes. A missing source type becomes OTHER, and the region is the first
     * geofencing value or null.
     */
    override fun observeContingentList(): Single<List<BenefitData.BenefitItem>> = walletSingle { wallets ->
        wallets.minuteWallet.contingents.filter { it.sourceType != ContingentSourceType.ARTICLE }.map {
            BenefitData.BenefitItem(it.minutesRemaining, null, it.validUntil, it.validFrom,
                it.sourceType ?: ContingentSourceType.OTHER, it.geofencing.firstOrNull()?.value)
        } + wallets.unlockWallet.contingents.filter { it.sourceType != ContingentSourceType.ARTICLE }.map {
            BenefitData.BenefitItem(null, it.unlocksRemaining, it.validUntil, it.validFrom,
                it.sourceType ?: ContingentSourceType.OTHER, it.geofencing.firstOrNull()?.value)
        }
    }

    /** The payment failed notice is shown once; after that the wallet counts as seen. */
    override fun hasActiveWallet(): Boolean = paymentFailedBannerStore.isPaymentFailedBannerShown() == true

    /**
     * Adds up every minute and unlock contingent with this sourceId and takes the first discount
     * with it. For example, minutes 10 and 5 plus unlocks 2 give 15 minutes and 2 unlocks. With no
     * match, the sums are 0 and the fields taken from the discount are null.
     */
    override fun observeContingentBySource(sourceId: String): Single<PassDetailData> = walletSingle { wallets ->
        val minutes = wallets.minuteWallet.contingents.filter { it.sourceId == sourceId }
        val unlocks = wallets.unlockWallet.contingents.filter { it.sourceId == sourceId }
        val discount = wallets.discountWallet.contingents.firstOrNull { it.sourceId == sourceId }
        // The date is the latest validUntil among the matches; maxOrNull gives null when none of
        // them has an end date.
        PassDetailData(
            unlocks.sumOf { it.unlocksRemaining },
            minutes.sumOf { it.minutesRemaining },
            (minutes.map { it.validUntil } + unlocks.map { it.validUntil } + discount?.validUntil).filterNotNull().maxOrNull(),
            discount?.discountValue,
            discount?.rideRemaining,
        )
    }

    /**
     * Runs on the IO dispatcher. A wallet error is returned as it is, while plan and top-up
     * failures only narrow the result: no subscription, and hasTopUpPackages set to false.
     */
    override suspend fun loadWalletState(): TierResult<WalletData> = withContext(dispatchers.ioDispatcher()) {
        val wallets = when (val result = walletRepository.getWallet()) {
            is TierResult.Error -> return@withContext result
            is TierResult.Success -> result.data
        }
        val plan = planRepository.getPlan().singleToSuspendable()
        // A subscription exists only when the plan loaded and is an ActiveSubscription; any other
        // outcome leaves subscriptionData and subscriptionSource null.
        val subscription = ((plan as? TierResult.Success)?.data as? SubscriptionState.ActiveSubscription)?.subscription
        val hasTopUpPackages = (contingentStore.hasTopUpPackages().singleToSuspendable() as? TierResult.Success)?.data ?: false

        val minutes = wallets.minuteWallet.contingents
        val unlocks = wallets.unlockWallet.contingents
        val discounts = wallets.discountWallet.contingents
        val subscriptionSource = subscription?.sourceId
        // Pass sources are the distinct ARTICLE source ids of minute and unlock contingents, minus
        // the subscription's. For example, minutes from A and S and unlocks from A, with
        // subscription S, give [A]. With no subscription, nothing is filtered out.
        val passSources = (minutes.filter { it.sourceType == ContingentSourceType.ARTICLE }.map { it.sourceId } +
            unlocks.filter { it.sourceType == ContingentSourceType.ARTICLE }.map { it.sourceId })
            .distinct().filter { it != subscriptionSource }
        val benefitMinutes = minutes.filter { it.sourceType != ContingentSourceType.ARTICLE }
        // benefitData is null when both benefit lists are empty; otherwise it holds the sums of
        // their unlocks and minutes.
        val benefitUnlocks = unlocks.filter { it.sourceType != ContingentSourceType.ARTICLE }
        // A benefit whose validUntil falls before now plus EXPIRING_SOON_DAYS marks the benefit
        // data as expiring soon; a null date never counts.
        val soon = timeDataSource.now().plusDays(EXPIRING_SOON_DAYS)
        // ARTICLE discounts are left out here and go to discountPassData instead. The first
        // remaining item leads DiscountData and the rest follow it; with none, discountData is
        // null.
        val discountItems = discounts.filter { it.sourceType != ContingentSourceType.ARTICLE }.map {
            DiscountData.DiscountItem(it.sourceId, it.discountValue, it.rideRemaining, it.rideInitial, it.validFrom, it.validUntil)
        }
        // The geofencing of every contingent is collected in minutes, unlocks, discounts order.
        // The country code is the first value, and any entry at all marks the wallet as
        // restricted.
        val geofencing = (minutes.flatMap { it.geofencing } + unlocks.flatMap { it.geofencing } + discounts.flatMap { it.geofencing })

        TierResult.Success(
            WalletData(
                subscriptionData = subscription?.let {
                    // The counts come from the first minute and unlock contingent carrying the
                    // subscription's source id; each count is null when there is no such
                    // contingent.
                    SubscriptionData(
                        id = it.id,
                        subscriptionName = it.details,
                        unlocksCount = unlocks.firstOrNull { c -> c.sourceId == subscriptionSource }?.unlocksRemaining,
                        minutesCount = minutes.firstOrNull { c -> c.sourceId == subscriptionSource }?.minutesRemaining,
                        startDate = it.startDate,
                        nextRenewal = it.nextRenewal,
                        endDate = it.endDate,
                        renewalInterval = it.renewalInterval,
                        subscriptionStatus = it.status,
                        pauseDate = it.pauseDate,
                    )
                },
                passData = passSources.map { source ->
                    val minute = minutes.firstOrNull { it.sourceId == source }
                    val unlock = unlocks.firstOrNull { it.sourceId == source }
                    // Minute dates take precedence over unlock dates, and maxMinutesPerRide comes
                    // only from a minute contingent.
                    PassData(source, unlock?.unlocksRemaining, minute?.minutesRemaining,
                        minute?.validFrom ?: unlock?.validFrom, minute?.validUntil ?: unlock?.validUntil,
                        minute?.maxMinutesPerRide)
                },
                discountPassData = discounts.filter { it.sourceType == ContingentSourceType.ARTICLE }.map {
                    DiscountPassData(it.sourceId, it.discountValue, it.rideRemaining, it.rideInitial, it.validFrom, it.validUntil)
                },
                benefitData = if (benefitMinutes.isEmpty() && benefitUnlocks.isEmpty()) null else BenefitData(
                    benefitUnlocks.sumOf { it.unlocksRemaining },
                    benefitMinutes.sumOf { it.minutesRemaining },
                    (benefitMinutes.map { it.validUntil } + benefitUnlocks.map { it.validUntil })
                        .any { it != null && it.isBefore(soon) },
                ),
                discountData = discountItems.firstOrNull()?.let { DiscountData(it, discountItems.drop(1)) },
                hasTopUpPackages = hasTopUpPackages,
                countryCode = geofencing.firstOrNull()?.value,
                isRestricted = geofencing.isNotEmpty(),
            )
        )
    }

    /**
     * Completable.fromAction runs clearCache on each subscription, not when this method is called.
     */
    override fun clearCache(): Completable = Completable.fromAction { walletRepository.clearCache() }

    /**
     * The branches are checked in order, so minutes outrank a discount. For example, 0 unlocks, 20
     * minutes and a 0.15 discount give Minutes(20). The percent is the first discount's value
     * times 100, truncated: 0.15 gives 15.
     */
    private fun activeContingent(wallets: Wallets): ActiveContingent {
        val minutes = wallets.minuteWallet.totalMinutesRemaining
        val unlocks = wallets.unlockWallet.totalUnlocksRemaining
        val discount = wallets.discountWallet.contingents.firstOrNull()?.discountValue
        val percent = ((discount ?: 0.0) * 100).toInt()
        return when {
            unlocks > 0 && minutes > 0 -> ActiveContingent.UnlockAndMinutes(minutes)
            minutes > 0 -> ActiveContingent.Minutes(minutes)
            unlocks > 0 && discount != null -> ActiveContingent.DiscountAndUnlocks(percent)
            unlocks > 0 -> ActiveContingent.Unlocks
            discount != null -> ActiveContingent.Discount(percent)
            else -> ActiveContingent.None
        }
    }

    /**
     * fromCallable defers the work until subscription. runBlocking then blocks the subscribing
     * thread while getWallet runs on the IO dispatcher, and the throwable of an Error becomes the
     * Single's error.
     */
    private fun <T> walletSingle(map: (Wallets) -> T): Single<T> = Single.fromCallable {
        when (val result = runBlocking(dispatchers.ioDispatcher()) { walletRepository.getWallet() }) {
            is TierResult.Error -> throw result.throwable
            is TierResult.Success -> map(result.data)
        }
    }

    private companion object {
        const val EXPIRING_SOON_DAYS = 7
    }
}
