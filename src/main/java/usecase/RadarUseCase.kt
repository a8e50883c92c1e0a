package usecase

import com.aldenor.shell.model.Radar
import com.aldenor.shell.model.RadarStatus
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import org.joda.time.DateTime

/** The radar: set one for a place and time, and follow whether it runs. */
interface RadarUseCase {
    fun clear()
    fun fetchRadar(rootZoneId: String, startsAt: DateTime, latitude: Double, longitude: Double): Single<Radar>
    fun radarStatusStream(): Observable<RadarStatus>
    fun getRadarStatus(): Single<RadarStatus>
    fun refreshRadar(): Completable
    fun stopRadar(): Completable
    fun onRadarFlowStarted()
}
