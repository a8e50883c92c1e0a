/*
 * Fetches the registration configuration over HTTP through a Retrofit interface created once per
 * instance. The request runs on the io scheduler, and its failures pass through
 * mapSingleResultErrors with Moshi and the "getConfiguration" label.
 */
package com.aldenor.account.delete.configuration.datasource

import com.aldenor.shell.model.Configuration
import app.config2.ConfigurationProvider
import app.errors.mapSingleResultErrors
import com.squareup.moshi.Moshi
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.GET
import app.schedulers.SchedulerProvider

class ConfigurationApiDataSourceImpl(
  retrofit: Retrofit,
  private val moshi: Moshi,
  private val schedulerProvider: SchedulerProvider,
) : ConfigurationProvider {

  /**
   * This is built in the constructor, so the Retrofit instance passed in must already be fully
   * configured.
   */
  private val api: TierConfigurationApi = retrofit.create(TierConfigurationApi::class.java)

  override fun getConfiguration(): Single<Configuration> =
    api.getConfiguration().subscribeOn(schedulerProvider.ioScheduler)
      .mapSingleResultErrors(moshi, "getConfiguration")

  interface TierConfigurationApi {

    @GET("/v1/registration/config")
    fun getConfiguration(): Single<Configuration>
  }
}
