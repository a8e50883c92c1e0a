package datasource

import com.aldenor.shell.model.UserLocation

/**
 * Where the location picked by hand is kept.
 */
interface FakeLocationDataSource {
    fun save(location: UserLocation)

    fun clear()
}
