/*
 * Declares radar operations: fetching a possibly null Radar for a zone, an optional start time and
 * coordinates, then reading or observing status, stopping, and clearing.
 */
package app.ride7

import com.aldenor.shell.model.Radar
import com.aldenor.shell.model.RadarStatus
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import org.joda.time.DateTime

interface RadarUseCase {
    fun clear()
    fun fetchRadar(rootZoneId: String, startsAt: DateTime?, latitude: Double, longitude: Double): Single<Radar?>
    fun observeStatus() : Observable<RadarStatus>
    fun getStatus() : Single<RadarStatus>
    fun stopRadar() : Completable

}
