/*
 * Turns a Voucher into bindable text for the success screen and handles the screen's navigation.
 * The fragment pushes vouchers into voucherEvents. The subscription made in onViewResumed binds
 * each voucher on the main thread scheduler and then signals redeemEvents, which the fragment
 * listens to for its button animation. Discount vouchers fill discountCard, and other vouchers get
 * a sentence built from their unlock and minute counts. miveRel, set from a fragment argument,
 * decides whether closing goes to the preselection destination or pops the back stack.
 */
package app.redeem

import com.aldenor.app.BR
import app.resources2.ResourceProvider
import app.resources2.createBindableProperty
import app.resources2.emitUnit
import destinations.PreselectionDestination
import app.navigation5.NavigationController
import com.jakewharton.rxrelay2.PublishRelay
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import app.pricing.parse.capitalizeFirst
import presentation.DiscountCard
import resources.R
import app.result.subscribeSingle
import app.schedulers.SchedulerProvider
import app.ui.BaseViewModel
import voucher.Voucher

class RedeemCodeViewModel(
    private val resourceProvider: ResourceProvider,
    private val router: NavigationController,
    private val schedulerProvider: SchedulerProvider
) : BaseViewModel() {

    /**
     * This is the placeholder shown until a discount voucher replaces it.
     */
    private val emptyDiscountCard = DiscountCard("", "", "")
    var voucherDesc: String by createBindableProperty("", BR.voucherDesc)
    var voucherWarning: String by createBindableProperty("", BR.voucherWarning)
    var isDiscount: Boolean by createBindableProperty(false, BR.discount)
    var discountCard: DiscountCard by createBindableProperty(
        emptyDiscountCard,
        BR.discountCard
    )
    /**
     * Both relays are owned here and only reached through the getters below, so the fragment and
     * view model share one instance each.
     */
    private val voucherEvents: VoucherEventSource = VoucherEventSourceImpl()
    private val redeemEvents: RedeemEventSource = RedeemEventSourceImpl()
    private var miveRel = false

    fun getVoucherEvents() = voucherEvents
    fun getRedeemEvents() = redeemEvents

    override fun onViewResumed() {
        super.onViewResumed()

        // Each voucher is bound first, and only then is the redeem relay signalled, so the
        // fragment's animation follows the updated text.
        voucherEvents.getVoucherStream()
            .observeOn(schedulerProvider.mainThreadScheduler)
            .subscribeSingle {
                bindVoucher(it)
                redeemEvents.getRedeemStream().emitUnit()
            }.disposeOnPause()
    }

    fun showDialog() {
        router.navigateTo(PreselectionDestination(), true)
    }

    /**
     * When the screen was opened with miveRel set, closing goes forward to preselection instead of
     * back.
     */
    fun handleClose() {
        if (miveRel) {
            router.navigateTo(PreselectionDestination(), true)
        } else {
            router.popBackStack()
        }
    }

    /**
     * Only the discount branch sets discountCard, and only the non-discount branch builds text
     * from unlocks and minutes.
     */
    private fun bindVoucher(voucher: Voucher) {
        if (voucher.hasDiscount()) {
            voucherWarning = resourceProvider.getString(R.string.discount_voucher_warning)
            voucherDesc = resourceProvider.getString(R.string.discount_voucher_detail_title)
            isDiscount = true
            discountCard = voucher.toDiscountCard()
        } else {
            voucherWarning = resourceProvider.getString(R.string.redeem_voucher_warning)
            isDiscount = false
            voucherDesc = buildVoucherText(voucher)
        }
    }

    fun setMiveRel(value: Boolean) {
        miveRel = value
    }

    /**
     * Free-ride vouchers get both unlocks and minutes. Vouchers with only minutes get the
     * capitalised minutes text. All others get the capitalised unlocks text.
     */
    private fun buildVoucherText(voucher: Voucher): String {
        val unlocks = formatUnlocks(voucher.unlocks).capitalizeFirst()
        val minutes = formatMinutes(voucher.minutes)

        return when {
            voucher.hasFreeRide() -> {
                resourceProvider.getStringWithArgs(
                    R.string.voucher_free_ride_title,
                    unlocks,
                    minutes
                )
            }
            voucher.hasMinutes() -> {
                resourceProvider.getStringWithArgs(
                    R.string.voucher_ride_and_minutes_title,
                    minutes.capitalizeFirst()
                )
            }
            else -> {
                resourceProvider.getStringWithArgs(
                    R.string.voucher_ride_and_minutes_title,
                    unlocks
                )
            }
        }
    }

    private fun Voucher.toDiscountCard(): DiscountCard {
        return DiscountCard(
            "${discountPercentage}%",
            formatRideCount(maxRideForDiscount),
            formatEndDate(expirationDate)
        )
    }

    /**
     * A null date gives an empty string. Otherwise the date is printed as day plus abbreviated
     * month inside the validity message.
     */
    private fun formatEndDate(endDate: DateTime?): String {
        if (endDate == null) return ""
        return resourceProvider.getStringWithArgs(
            R.string.voucher_valid_until_date_msg,
            DateTimeFormat.forPattern("dd MMM").print(endDate)
        )
    }

    /**
     * For example, 1 gives number_one and 50 gives the ride-count message. 99999 still takes the
     * range branch, 100000 gives the no-expiry text, and 0 or a negative count gives "".
     */
    private fun formatRideCount(rideNumber: Int): String {
        return when {
            rideNumber == 1 -> resourceProvider.getString(R.string.number_one)
            rideNumber in 2..99999 -> resourceProvider.getStringWithArgs(
                R.string.discount_number_ride_msg,
                rideNumber
            )
            rideNumber >= 99999 -> resourceProvider.getString(R.string.loyalty_redeem_not_expire_msg)
            else -> ""
        }
    }

    /**
     * More than 99999 counts as unlimited. Exactly 1 has its own string, and every other value,
     * including 0, is formatted as a number.
     */
    private fun formatMinutes(minutes: Int): String {
        return when {
            minutes > 99999 -> resourceProvider.getString(R.string.voucher_minute_benefit_unlimited)
            minutes == 1 -> resourceProvider.getString(R.string.number_one_minute)
            else -> resourceProvider.getStringWithArgs(R.string.number_minute, minutes)
        }
    }

    /**
     * For example, 1000 unlocks shows the unlimited text, while 999 is formatted as a count.
     */
    private fun formatUnlocks(unlocks: Int): String {
        return when {
            unlocks > 999 -> resourceProvider.getString(R.string.voucher_unlocks_benefit_unlimited)
            unlocks == 1 -> resourceProvider.getStringWithArgs(R.string.number_unlocks_one, 1)
            else -> resourceProvider.getStringWithArgs(R.string.number_unlocks, unlocks)
        }
    }

    interface VoucherEventSource {
        fun getVoucherStream(): PublishRelay<Voucher>
    }

    interface RedeemEventSource {
        fun getRedeemStream(): PublishRelay<Unit>
    }
}
