package parkingzone

import io.reactivex.Completable

/**
 * A means to trigger a sync of any state manually.
 */
interface SyncTrigger {
    /**
     * Trigger the given sync.
     */
    fun sync(): Completable
}
