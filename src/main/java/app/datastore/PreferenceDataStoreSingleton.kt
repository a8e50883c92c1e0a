/*
 * Serves as a read-only delegate that creates the preferences DataStore on first access and
 * returns the same instance afterwards. It uses double-checked locking: the volatile cachedStore
 * is read without the lock, and only a miss enters synchronized(lock), checks again, and then
 * calls PreferenceDataStoreFactory.create.
 */
package app.datastore

import android.content.Context
import datastore.ProducerCorruptionHandler
import store.DataMigration
import store.DataStore
import preferences.Preferences
import preferences.PreferenceDataStoreFactory
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import observable.ReadOnlyDelegate

public class PreferenceDataStoreSingleton(
  private val name: String,
  private val corruptionHandler: ProducerCorruptionHandler<Preferences>?,
  private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
  private val scope: CoroutineScope,
) : ReadOnlyDelegate<Context, DataStore<Preferences>> {
  @Volatile
  private var cachedStore: DataStore<Preferences>? = null

  private val lock: Any = Any()

  public override operator fun getValue(thisRef: Context, property: KProperty<*>):
      DataStore<Preferences> = cachedStore ?: synchronized(lock) { run {
        if (cachedStore == null) {
          // The migrations and the file lambda get the application context, not the Context passed
          // as thisRef, so they keep no reference to it.
          val applicationContext = thisRef.applicationContext
          this.cachedStore = PreferenceDataStoreFactory.create(corruptionHandler,
              produceMigrations(applicationContext), scope) {
                  applicationContext.preferencesFile(name)
                  }
          cachedStore!!
        } else {
          cachedStore!!
        }
      }}
}
