package app.ride7

import com.aldenor.shell.model.Radar
import com.aldenor.shell.model.RadarStatus
import io.reactivex.b
import io.reactivex.b0
import io.reactivex.s_2
import org.joda.time.DateTime

interface RadarUseCase {
    fun clear()
    /**
     * startsAt may be null, and the result type allows a null Radar.
     */
    fun fetchRadar(rootZoneId: String, startsAt: DateTime?, latitude: Double, longitude: Double): b0<Radar?>
    fun observeStatus() : s_2<RadarStatus>
    fun getStatus() : b0<RadarStatus>
    fun stopRadar() : b

}
