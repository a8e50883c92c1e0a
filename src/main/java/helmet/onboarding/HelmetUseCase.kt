package helmet.onboarding

import io.reactivex.Completable
import io.reactivex.Single

interface HelmetUseCase {
    fun observeUnlocked(): Single<Boolean>

    fun setFinished(finished: Boolean): Completable

    fun observeFinished(): Single<Boolean>

    /**
     * Synchronous read, alongside the observable form observeUnlocked.
     */
    fun isUnlocked(): Boolean

    fun unlock(): Completable

    /** Whether the helmet check is switched on for this rider. */
    fun isPrivoRiaEnabled(): Single<Boolean>

    /** Whether the current ride started with a helmet in the box, so it has to be checked. */
    fun isPrivoRiaRequired(): Single<Boolean>

    fun isHelmetAcknowledged(): Single<Boolean>

    fun setHelmetAcknowledged(acknowledged: Boolean): Completable
}
