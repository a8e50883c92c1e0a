package payment.zalvono.link

import android.content.Context
import app.customer.CustomerUseCase
import app.payment.PaymentMethodUseCase
import app.schedulers.SchedulerProvider

/**
 * Sets the transit card (ZalvoNo) SDK up at start (`PaymentContract.initializeZalvoNo`, the contract's
 * `ZalvoNoInitializer`). The transit SDK (part 8: `com.elterix.transit.rta.Transit`) is not in the build
 * yet, so there is nothing to set up: [initialize] does nothing until it is.
 */
class ZalvoNoLinker(
    val context: Context,
    val zalvoNoEnabler: ZalvoNoEnabler,
    val paymentMethodUseCase: PaymentMethodUseCase,
    val customerUseCase: CustomerUseCase,
    val schedulerProvider: SchedulerProvider,
) {
    fun initialize() = Unit
}
