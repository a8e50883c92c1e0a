package fakelocationapi

import com.aldenor.shell.model.UserLocation

/**
 * A location chosen by hand that, while enabled, stands for the device's own.
 */
interface FakeLocationDataSource {
    fun isEnabled(): Boolean

    fun getLocation(): UserLocation
}
