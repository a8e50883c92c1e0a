package helmet.onboarding

import io.reactivex.Completable
import io.reactivex.b0

interface HelmetUseCase {
    fun observeUnlocked(): b0<Boolean>

    fun setFinished(finished: Boolean): Completable

    fun observeFinished(): b0<Boolean>

    /**
     * Synchronous read, alongside the observable form observeUnlocked.
     */
    fun isUnlocked(): Boolean

    fun unlock(): Completable
}
