package repository

import com.aldenor.radar.data.datasource.RadarApiDataSource
import com.aldenor.radar.data.datasource.RadarDataSource
import com.aldenor.radar.data.dto.SetRadarDTO
import com.aldenor.shell.model.Radar
import com.aldenor.shell.model.RadarStatus
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import org.joda.time.DateTime

/** Sets the rider's radar on the platform and keeps the one set, whose status the screens follow. */
class RadarRepository(
    private val radarApiDataSource: RadarApiDataSource,
    private val radarDataSource: RadarDataSource,
) {
    fun fetchRadar(rootZoneId: String, startsAt: DateTime, latitude: Double, longitude: Double): Single<Radar> =
        radarApiDataSource.setRadar(SetRadarDTO.create(rootZoneId, startsAt, latitude, longitude))
            .map { it.toRadar() }
            .doOnSuccess { radarDataSource.save(it) }

    fun radarStatusStream(): Observable<RadarStatus> = radarDataSource.statusStream()

    fun getRadarStatus(): Single<RadarStatus> = Single.fromCallable { radarDataSource.status() }

    /** Reads the kept radar again from the platform (unless stopped): one that has ended or expired turns the radar off. */
    fun refreshRadar(): Completable = Completable.defer {
        val saved = radarDataSource.savedRadar()?.takeIf { it.active } ?: return@defer Completable.complete()
        radarApiDataSource.getRadar(saved.radarId)
            .doOnSuccess { dto ->
                val radar = dto.toRadar()
                if (radar.active && radar.expiresAt.isAfterNow) radarDataSource.save(radar) else radarDataSource.clear()
            }
            .ignoreElement()
    }

    fun clear() = radarDataSource.clear()

    fun stop() = radarDataSource.stop()

    fun resume() = radarDataSource.resume()
}
