package payment

import app.coroutines.CoroutineDispatchers
import app.coroutines.completableFromSuspendable
import app.coroutines.singleFromSuspendable
import app.wallet2.CardRepository
import io.reactivex.Completable
import io.reactivex.Single
import xp0.m1

class PreferredOneOffPaymentMethodUseCaseImpl(
    private val preferredOneOffPaymentMethodRepository: CardRepository,
    private val dispatcherProvider: CoroutineDispatchers
) : PreferredOneOffPaymentMethodUseCase {

    /**
     * Removal runs on the default dispatcher, while the read below runs on the io dispatcher.
     */
    override fun removePreferredMethod(): Completable =
        completableFromSuspendable(dispatcherProvider.defaultDispatcher()){
            preferredOneOffPaymentMethodRepository.removeCard()
        }

    override fun setPreferredMethod(cardNumber: String): Completable =
        completableFromSuspendable(dispatcherProvider.defaultDispatcher()){
            // The repository receives the result of m1(4), not the raw card number.
            preferredOneOffPaymentMethodRepository.unlinkCard(cardNumber.m1(4))
        }

    override fun getPreferredMethodMaskedNumber(): Single<String> =
        singleFromSuspendable(dispatcherProvider.ioDispatcher()){
            preferredOneOffPaymentMethodRepository.getMaskedCardNumber()
        }

}
