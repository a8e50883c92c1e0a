/*
 * Parses a PreferenceMap proto from a stream. It turns InvalidProtocolBufferException into the
 * DataStore CorruptionException, and other IOExceptions pass through unchanged.
 */
package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import java.io.IOException
import java.io.InputStream

public class PreferencesSerializer {
  public companion object {
    @Throws(IOException::class)
    public fun readFrom(input: InputStream): PreferenceMap = try {
      PreferenceMap.parseFrom(input)
    } catch (exception: InvalidProtocolBufferException) {
      throw CorruptionException("Unable to parse preferences proto.", exception)
    }
  }
}
