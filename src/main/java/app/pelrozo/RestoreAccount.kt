/*
 * Contract for a suspending account restore that reports its outcome as TierResult<Unit>.
 */
package app.pelrozo

import app.result.TierResult

interface RestoreAccount {
    suspend fun execute(): TierResult<Unit>
}
