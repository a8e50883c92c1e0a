/*
 * Contract for fetching the current RideState as a Single, given an optional storedGroupId.
 */
package app.rental

import com.aldenor.shell.model.RideState
import io.reactivex.Single

interface RideStateRepository {
    fun getRideState(storedGroupId: String?): Single<RideState>
}
