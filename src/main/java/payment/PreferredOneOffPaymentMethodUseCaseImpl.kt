/*
 * Exposes the preferred one-off payment card to RxJava callers by wrapping suspending calls on one
 * card repository in a Completable or a Single. Each call starts its repository work on a
 * dispatcher from the injected provider: the two writes use the default dispatcher and the
 * masked-number read uses the IO dispatcher.
 */
package payment

import app.coroutines.CoroutineDispatchers
import app.coroutines.completableFromSuspendable
import app.coroutines.singleFromSuspendable
import app.wallet2.CardRepository
import io.reactivex.Completable
import io.reactivex.Single

class PreferredOneOffPaymentMethodUseCaseImpl(
    private val preferredOneOffPaymentMethodRepository: CardRepository,
    private val dispatcherProvider: CoroutineDispatchers
) : PreferredOneOffPaymentMethodUseCase {

    override fun removePreferredMethod(): Completable =
        completableFromSuspendable(dispatcherProvider.defaultDispatcher()){
            preferredOneOffPaymentMethodRepository.removeCard()
        }

    /**
     * takeLast(4) returns the whole string when it has fewer than four characters, so "123" is
     * passed as "123".
     */
    override fun setPreferredMethod(cardNumber: String): Completable =
        completableFromSuspendable(dispatcherProvider.defaultDispatcher()){
            // The repository keeps the card's last four digits, not the raw card number.
            preferredOneOffPaymentMethodRepository.unlinkCard(cardNumber.takeLast(4))
        }

    override fun getPreferredMethodMaskedNumber(): Single<String> =
        singleFromSuspendable(dispatcherProvider.ioDispatcher()){
            preferredOneOffPaymentMethodRepository.getMaskedCardNumber()
        }

}
