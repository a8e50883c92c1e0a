/*
 * Logout in two forms: a suspend call giving a TierResult, and a Completable.
 */
package usecases

import app.result.TierResult
import io.reactivex.Completable

interface LogoutUseCase {
    suspend fun execute(): TierResult<Unit>
    fun logout(): Completable
}
