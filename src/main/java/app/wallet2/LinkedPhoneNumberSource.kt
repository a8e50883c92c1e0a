/*
 * Suspending operations on linked phone numbers: fetch the list, unlink one, or make one the
 * default, each result wrapped in a TierResult.
 */
package app.wallet2

import app.result.TierResult
import com.aldenor.firebase.user.contract.ZalvoNoLinkedPhoneNumber

interface LinkedPhoneNumberSource {

    suspend fun getLinkedPhoneNumbers(): TierResult<List<ZalvoNoLinkedPhoneNumber>>

    suspend fun unlinkPhoneNumber(phoneNumber: ZalvoNoLinkedPhoneNumber): TierResult<Unit>

    suspend fun setDefaultPhoneNumber(phoneNumber: ZalvoNoLinkedPhoneNumber): TierResult<Unit>

}
