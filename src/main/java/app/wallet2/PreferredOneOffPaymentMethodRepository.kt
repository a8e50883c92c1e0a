package app.wallet2

import app.coroutines.completableToSuspendable
import app.coroutines.singleToSuspendable
import app.result.TierResult
import userdata.FirestoreUserDataSource

/** The last four digits of the transit card the rider prefers for one-off payments, kept in the user's settings. */
class PreferredOneOffPaymentMethodRepository(private val userDataSource: FirestoreUserDataSource) : CardRepository {

    override suspend fun getMaskedCardNumber(): TierResult<String> =
        userDataSource.getUserSettings().map { it.preferredOneOffPaymentMethodMaskedNumber }.singleToSuspendable()

    override suspend fun removeCard(): TierResult<Unit> = save("")

    /** Called by `PreferredOneOffPaymentMethodUseCaseImpl.setPreferredMethod`: the card becomes the preferred one. */
    override suspend fun unlinkCard(cardMaskedNumber: String): TierResult<Unit> = save(cardMaskedNumber)

    private suspend fun save(maskedNumber: String): TierResult<Unit> =
        userDataSource.updateUserSettings(mapOf("preferredOneOffPaymentMethodMaskedNumber" to maskedNumber))
            .completableToSuspendable()
}
