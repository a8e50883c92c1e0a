/*
 * Saves a phone number as the default linked number and then asks for OTP verification of it, with
 * both calls running on the IO dispatcher.
 */
package app.zalvono.usecase

import app.coroutines.CoroutineDispatchers
import app.result.isError
import app.result.requireError
import app.wallet2.LinkedPhoneNumberSource
import app.wallet2.ZalvoNoRepository
import com.aldenor.firebase.user.contract.ZalvoNoLinkedPhoneNumber
import kotlinx.coroutines.withContext

class AddZalvoNoLinkedPhoneNumberUseCase(
    private val zalvoNoPhoneNumberRepository: LinkedPhoneNumberSource,
    private val zalvoNoCardsRepository: ZalvoNoRepository,
    private val dispatcherProvider: CoroutineDispatchers
) {

    suspend fun execute(phoneNumber: ZalvoNoLinkedPhoneNumber) {
        withContext(dispatcherProvider.ioDispatcher()) {
            val result = zalvoNoPhoneNumberRepository.setDefaultPhoneNumber(phoneNumber)
            // An error result is rethrown as its error, so verifyOtp is reached only after the
            // default number was saved.
            if (result.isError()) throw result.requireError()

            zalvoNoCardsRepository.verifyOtp(
                mobileCode = phoneNumber.countryCode,
                phoneNumber = phoneNumber.phoneNumber
            )
        }
    }
}
