/*
 * Adapts PaymentProvider onto PaymentProviderRepository. The only added rule is in
 * createDeferredCompletable, which consults the customer use case, and every other call is
 * forwarded unchanged.
 */
package payment

import app.customer.CustomerUseCase
import app.paymentmethod.PaymentProvider
import app.provider.PaymentProviderRepository
import com.adyen.checkout.components.model.payments.response.Action
import io.reactivex.Completable

/**
 * Keeps only its two collaborators, so any state read or set through it is whatever the repository
 * holds.
 */
internal class PaymentProviderAdapter(
    private val paymentProviderRepository: PaymentProviderRepository,
    private val customerUseCase: CustomerUseCase
) : PaymentProvider {

    override fun getPublicKey(): String = paymentProviderRepository.getPublicKey()
    override fun clearSession() {
        paymentProviderRepository.clearSession()
    }

    override fun isDropInEnabled(): Boolean = paymentProviderRepository.isDropInEnabled()

    override fun setAdyenPublicKey(adyenEncryptionPublicKey: String) {
        paymentProviderRepository.setAdyenPublicKey(adyenEncryptionPublicKey)
    }

    override fun setPaymentEnabled(isPaymentEnabled: Boolean) {
        paymentProviderRepository.setPaymentEnabled(isPaymentEnabled)
    }

    override fun createDeferredCompletable(): Completable {
        // defer moves the registration check to subscription time, so a Completable built early
        // sees the customer state at subscription rather than at creation; unregistered customers
        // complete at once without creating a session.
        return Completable.defer {
            if (customerUseCase.isRegistered()) {
                paymentProviderRepository.createSession()
            } else {
                Completable.complete()
            }
        }
    }

    override fun getPaymentProviderValue(countryCode: String?): String =
        paymentProviderRepository.getPaymentProviderValue(countryCode)

    override fun setPreferredLocalFlag(preferredLocalFlag: Boolean) =
        paymentProviderRepository.setPreferredLocalFlag(preferredLocalFlag)

    override fun getPaymentOptionsSession(): String =
        paymentProviderRepository.getPaymentOptionsSession()

    override fun getSessionIdentifier(): String = paymentProviderRepository.getSessionIdentifier()

    override fun isAvailable(): Boolean = paymentProviderRepository.isAvailable()

    override fun isReady(): Boolean = paymentProviderRepository.isReady()

    /**
     * The nullable action is forwarded as is, leaving any null handling to the repository.
     */
    override fun handleAction(action: Action?) {
        paymentProviderRepository.handleAction(action)
    }

    override fun getPendingAction(): Action = paymentProviderRepository.getPendingAction()
}
