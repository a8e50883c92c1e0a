/*
 * Fetches the registration configuration in one GET, deserialized straight into Configuration. The
 * result passes through adaptSingle with the shared Moshi, with no mapper or scheduler step.
 */
package com.aldenor.app.datasource

import com.squareup.moshi.Moshi
import com.aldenor.app.model.Configuration
import com.aldenor.network.api.adaptSingle
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.GET

class ConfigurationApiDataSource(retrofit: Retrofit, private val moshi: Moshi) {

    private val configurationApi =
        retrofit.create(TierConfigurationApi::class.java)

    fun loadConfiguration(): Single<Configuration> {
        return configurationApi.getConfiguration()
            .adaptSingle(moshi)
    }

    private interface TierConfigurationApi {

        /**
         * This call carries no AuthorizationFlag tag.
         */
        @GET("/v1/registration/config")
        fun getConfiguration(): Single<Configuration>
    }
}
