/*
 * Reads and rewrites the rider's linked phone numbers in the user settings through
 * FirestoreUserDataSource, turning its Rx results into suspend calls that return TierResult. Both
 * writes go through update, which writes a whole new list back under the zalvoNoLinkedPhoneNumbers
 * key.
 */
package app.wallet2

import app.coroutines.completableToSuspendable
import app.coroutines.singleToSuspendable
import app.result.TierResult
import com.aldenor.firebase.user.contract.ZalvoNoLinkedPhoneNumber
import userdata.FirestoreUserDataSource

/** The phone numbers the rider linked transit cards with, kept in the user's settings; the default one first. */
class ZalvoNoPhoneNumberRepository(private val userDataSource: FirestoreUserDataSource) : LinkedPhoneNumberSource {

    override suspend fun getLinkedPhoneNumbers(): TierResult<List<ZalvoNoLinkedPhoneNumber>> =
        userDataSource.getUserSettings().map { it.zalvoNoLinkedPhoneNumbers }.singleToSuspendable()

    /**
     * Drops every entry equal to the given one, so duplicates go too; an absent number leaves the
     * list unchanged, but it is still written back.
     */
    override suspend fun unlinkPhoneNumber(phoneNumber: ZalvoNoLinkedPhoneNumber): TierResult<Unit> =
        update { numbers -> numbers.filter { it != phoneNumber } }

    /**
     * Moves the number to the front: [A, B, C] with C gives [C, A, B], and a number not in the
     * list is added at the front.
     */
    override suspend fun setDefaultPhoneNumber(phoneNumber: ZalvoNoLinkedPhoneNumber): TierResult<Unit> =
        update { numbers -> listOf(phoneNumber) + numbers.filter { it != phoneNumber } }

    /**
     * The change runs on the list just read, and the write starts only after that read has
     * emitted.
     */
    private suspend fun update(change: (List<ZalvoNoLinkedPhoneNumber>) -> List<ZalvoNoLinkedPhoneNumber>): TierResult<Unit> =
        userDataSource.getUserSettings()
            .flatMapCompletable { userDataSource.updateUserSettings(mapOf("zalvoNoLinkedPhoneNumbers" to change(it.zalvoNoLinkedPhoneNumbers))) }
            .completableToSuspendable()
}
