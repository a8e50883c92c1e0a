/*
 * Builds the networking and threading objects: a Moshi instance, a Retrofit made by
 * PlatformServiceApiClient from config, Moshi and platform settings, a timer scheduler and a token
 * source.
 */
package app.di5

import app.auth3.AuthRepository
import app.config3.RetrofitConfig
import app.moshi.MoshiFactory
import app.resources2.TimerScheduler
import com.squareup.moshi.Moshi
import io.reactivex.schedulers.Schedulers
import network.PlatformServiceApiClient
import network.PlatformServiceConfig
import network.TokenProvider
import network.TokenSource
import retrofit2.Retrofit

internal class DiModule {

    fun provideMoshi(): Moshi =
        MoshiFactory.createMoshi()


    fun provideRetrofit(
        config: RetrofitConfig,
        moshi: Moshi,
        platformServiceConfig: PlatformServiceConfig,
    ): Retrofit =
        PlatformServiceApiClient(
            config,
            moshi,
            platformServiceConfig
        ).createRetrofit()


    /**
     * Backed by RxJava's computation scheduler, a fixed pool sized to the number of CPU cores.
     */
    fun provideComputationScheduler(): TimerScheduler =
        TimerScheduler(Schedulers.computation())


    fun provideAuthenticationProvider(authenticationUseCase: AuthRepository): TokenSource =
        TokenProvider { authenticationUseCase }
}
