/*
 * Keeps a hand-picked location as two preference strings, latitude and longitude, and rebuilds a
 * UserLocation from them, serving both fake location contracts with one object. isEnabled decides
 * whether getLocation may be called at all.
 */
package fakelocationdata

import app.result.SharedPreferencesManager
import com.aldenor.shell.model.UserLocation
import fakelocationapi.FakeLocationDataSource

/**
 * Keeps the location picked by hand in the preferences; it stands for the device's own until cleared.
 */
class FakeLocationDataSourceImpl(private val preferences: SharedPreferencesManager) : FakeLocationDataSource,
    datasource.FakeLocationDataSource {
    /**
     * Both keys must be present, so a single stored coordinate does not count as enabled.
     */
    override fun isEnabled(): Boolean = preferences.contains(KEY_LATITUDE) && preferences.contains(KEY_LONGITUDE)

    override fun getLocation(): UserLocation = UserLocation(
        preferences.getString(KEY_LATITUDE)!!.toDouble(),
        preferences.getString(KEY_LONGITUDE)!!.toDouble()
    )

    override fun save(location: UserLocation) {
        preferences.putString(KEY_LATITUDE, location.latitude.toString())
        preferences.putString(KEY_LONGITUDE, location.longitude.toString())
    }

    /**
     * Removing both keys makes isEnabled false again.
     */
    override fun clear() {
        preferences.remove(KEY_LATITUDE)
        preferences.remove(KEY_LONGITUDE)
    }

    private companion object {
        const val KEY_LATITUDE = "fake_location_latitude"
        const val KEY_LONGITUDE = "fake_location_longitude"
    }
}
