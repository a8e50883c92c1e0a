/*
 * Builds a property delegate that creates one preferences DataStore per delegate instance on first
 * access. By default it has no corruption handler and no migrations, and it runs on a
 * Dispatchers.Default scope whose SupervisorJob stops one failed child from cancelling the rest.
 */
package app.datastore

import android.content.Context
import datastore.ProducerCorruptionHandler
import store.DataMigration
import store.DataStore
import preferences.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import observable.ReadOnlyDelegate

public fun createDataStore(
  name: String,
  corruptionHandler: ProducerCorruptionHandler<Preferences>? = null,
  produceMigrations: (Context) -> List<DataMigration<Preferences>> = { emptyList() },
  scope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob()),
): ReadOnlyDelegate<Context, DataStore<Preferences>> = PreferenceDataStoreSingleton(
      name,
      corruptionHandler,
      produceMigrations,
      scope
)
