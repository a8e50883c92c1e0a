package xf0

import com.aldenor.vehicle.datasource.BffVehicleDTO
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.Single
import io.socket.client.IO
import io.socket.client.Socket
import network.PlatformServiceConfig

/**
 * The vehicle BFF's live connection: a Socket.IO socket at the platform's address for one root zone
 * and rider; a new area closes the one before.
 */
class VehicleBffDataSource(
    private val config: PlatformServiceConfig,
    moshi: Moshi,
) {
    private val adapter = moshi.adapter<List<BffVehicleDTO>>(Types.newParameterizedType(List::class.java, BffVehicleDTO::class.java))
    private var socket: Socket? = null

    fun createVehicleArea(zoneId: String?, userId: String?): Single<VehicleArea> = Single.fromCallable {
        disconnect()
        val options = IO.Options().apply {
            query = listOfNotNull(zoneId?.let { "zone_id=$it" }, userId?.let { "user_id=$it" }).joinToString("&")
        }
        val opened = IO.socket(config.apiUrl, options)
        socket = opened
        opened.connect()
        VehicleArea(opened, adapter)
    }

    fun disconnect() {
        socket?.disconnect()
        socket = null
    }
}
