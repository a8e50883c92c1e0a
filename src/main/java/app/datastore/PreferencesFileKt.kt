/*
 * Resolves the store file for a name by adding a ".preferences_pb" suffix.
 */
package app.datastore

import android.content.Context
import filestore.storeFile
import java.io.File

public fun Context.preferencesFile(name: String): File = storeFile(this, "$name.preferences_pb")
