/*
 * Stores a single Configuration in shared preferences under one fixed key. Reads and writes are
 * wrapped in Rx types, so storage is touched only when something subscribes.
 */
package com.aldenor.account.delete.configuration.datasource

import com.aldenor.shell.model.Configuration
import app.result.SharedPreferencesManager
import app.config2.ConfigurationStore
import io.reactivex.Completable
import io.reactivex.Maybe

class ConfigurationSpDataSourceImpl(
  private val spManager: SharedPreferencesManager,
) : ConfigurationStore {

  /**
   * defer reads the preferences on each subscription, not when getConfiguration is called. If
   * getObject returns null, the Maybe completes empty instead of failing.
   */
  override fun getConfiguration(): Maybe<Configuration> = Maybe.defer { readConfiguration() }

  override fun save(configuration: Configuration): Completable = Completable.fromAction { persistConfiguration(configuration) }

  private fun readConfiguration(): Maybe<Configuration> =
    spManager.getObject(CONFIGURATION_KEY, Configuration::class)?.let { Maybe.just(it) } ?: Maybe.empty()

  private fun persistConfiguration(configuration: Configuration) =
    spManager.putObject(CONFIGURATION_KEY, configuration, Configuration::class)

  companion object {
    private const val CONFIGURATION_KEY = "configuration"
  }
}
