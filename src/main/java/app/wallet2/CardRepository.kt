/*
 * Suspending card operations, each returning a TierResult: fetch the masked number, remove the
 * card, or unlink a card.
 */
package app.wallet2

import app.result.TierResult

interface CardRepository {

    suspend fun getMaskedCardNumber(): TierResult<String>

    suspend fun removeCard(): TierResult<Unit>

    suspend fun unlinkCard(cardMaskedNumber: String): TierResult<Unit>
}
