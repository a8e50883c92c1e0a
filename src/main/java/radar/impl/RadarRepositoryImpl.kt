package radar.impl

import com.aldenor.shell.model.Radar
import com.aldenor.shell.model.RadarStatus
import app.schedulers.SchedulerProvider
import usecase.RadarUseCase
import repository.RadarRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import org.joda.time.DateTime

/**
 * Use case backed by a repository; each call delegates and, apart from clear and getRadarStatus,
 * subscribes upstream on the io scheduler.
 */
internal class RadarRepositoryImpl(
    private val radarRepository: RadarRepository,
    private val schedulerProvider: SchedulerProvider
) : RadarUseCase {
    override fun clear() {
        radarRepository.clear()
    }

    override fun fetchRadar(
        rootZoneId: String,
        startsAt: DateTime,
        latitude: Double,
        longitude: Double,
    ): Single<Radar> = radarRepository.fetchRadar(rootZoneId, startsAt, latitude, longitude)
        .subscribeOn(schedulerProvider.ioScheduler)

    override fun radarStatusStream(): Observable<RadarStatus> = radarRepository.radarStatusStream()
        .subscribeOn(schedulerProvider.ioScheduler)

    /**
     * Unlike the other calls this one is not moved to io, so it subscribes on the caller's thread.
     */
    override fun getRadarStatus(): Single<RadarStatus> = radarRepository.getRadarStatus()

    override fun refreshRadar(): Completable = radarRepository.refreshRadar()
        .subscribeOn(schedulerProvider.ioScheduler)

    /** The radar is off, kept for the flow its found or expired push opens. */
    override fun stopRadar(): Completable = Completable.fromAction { radarRepository.stop() }
        .subscribeOn(schedulerProvider.ioScheduler)

    /** A radar's deep link or notification opened the map: the flow reads the kept radar, stopped by its push, as on. */
    override fun onRadarFlowStarted() = radarRepository.resume()
}
