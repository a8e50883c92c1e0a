package payment.zalvono.link

import app.customer.CustomerUseCase
import app.payment.PaymentMethodUseCase
import app.result.logError
import app.schedulers.SchedulerProvider
import app.transit.bridge.TransitSdkFacade

/**
 * Sets the transit card (ZalvoNo) SDK up at start (`PaymentContract.initializeZalvoNo`, the contract's
 * `ZalvoNoInitializer`) when the feature is on: the SDK asks for the app secret of each of its instances, which
 * the platform hands out (`fetchSessionKey`).
 */
class ZalvoNoLinker(
    val transitSdkFacade: TransitSdkFacade,
    val zalvoNoEnabler: ZalvoNoEnabler,
    val paymentMethodUseCase: PaymentMethodUseCase,
    val customerUseCase: CustomerUseCase,
    val schedulerProvider: SchedulerProvider,
) {
    fun initialize() {
        if (!zalvoNoEnabler.isEnabled()) return
        try {
            transitSdkFacade.fetchData { sdkId ->
                paymentMethodUseCase.fetchSessionKey(sdkId).subscribeOn(schedulerProvider.ioScheduler).blockingGet()
            }
        } catch (error: Exception) {
            logError(error, "Failed to initialize the transit card SDK.")
        }
    }
}
