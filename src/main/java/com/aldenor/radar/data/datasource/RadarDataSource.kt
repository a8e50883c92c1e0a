package com.aldenor.radar.data.datasource

import app.result.SharedPreferencesManager
import com.aldenor.radar.data.dto.SavedRadarDTO
import com.aldenor.shell.model.Radar
import com.aldenor.shell.model.RadarStatus
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/** The rider's radar, kept in the preferences across starts, and its status as a stream. */
class RadarDataSource(private val preferences: SharedPreferencesManager) {
    private val status = BehaviorSubject.createDefault(statusOf(savedRadar()))

    fun savedRadar(): Radar? = preferences.getObject(KEY_RADAR, SavedRadarDTO::class)?.toRadar()

    fun save(radar: Radar) {
        preferences.putObject(KEY_RADAR, SavedRadarDTO.fromRadar(radar), SavedRadarDTO::class)
        status.onNext(statusOf(radar))
    }

    fun clear() {
        preferences.remove(KEY_RADAR)
        status.onNext(RadarStatus.RadarOff)
    }

    /** The radar stops (off), but is kept for the flow its found or expired push opens on the map. */
    fun stop() {
        savedRadar()?.let { save(it.copy(active = false)) }
    }

    /** That flow reads the kept radar, stopped or not, as on. */
    fun resume() {
        savedRadar()?.let { status.onNext(RadarStatus.RadarOn(it)) }
    }

    fun status(): RadarStatus = status.value!!

    fun statusStream(): Observable<RadarStatus> = status.distinctUntilChanged()

    private fun statusOf(radar: Radar?): RadarStatus =
        if (radar != null && radar.active) RadarStatus.RadarOn(radar) else RadarStatus.RadarOff

    private companion object {
        const val KEY_RADAR = "radar.saved"
    }
}
