/*
 * Declares a Koin module that wires app-wide services. Definitions marked single are created once
 * per Koin container and reused; factory definitions build a new instance on every lookup. A
 * DiModule helper builds the Moshi, Retrofit, TimerScheduler and TokenSource instances. Each get()
 * is resolved only when its definition is first requested, so any type that no loaded module
 * registers fails at that point, not when the module is declared.
 */
package app.di4

import androidx.appcompat.app.AppCompatActivity
import app.auth3.AuthRepository
import app.coroutines.CoroutineDispatchers
import app.coroutines.DefaultCoroutineDispatchers
import app.config3.RetrofitConfig
import app.di5.DiModule
import app.store.StateStore
import app.idling.IdlingResourceManager
import app.idling.NoOpIdlingResourceManager
import app.pricing.format.PriceFormatter
import app.payments.adyen.AdyenPaymentHandler
import app.payments.adyen.PaymentInitializer
import app.ride.endcamera.ZenvoLiaState
import app.resources2.TimerScheduler
import app.result.UStore
import app.result.ResultService
import app.result.SharedPreferencesManager
import app.schedulers.SchedulerProvider
import app.schedulers.SchedulerProviderImpl
import app.context.ContextService
import activity.result.ActivityResultHandler
import activity.result.ActivityResultHandlerImpl
import com.aldenor.shell.datasource.DataSource
import com.squareup.moshi.Moshi
import contentcards.ContentCardCounter
import deeplink.DeepLinkActions
import network.PlatformServiceConfig
import network.TokenSource
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import payment2.AdyenPaymentMapper
import payment2.AdyenPaymentMapperImpl
import payment2.AdyenPaymentState
import retrofit2.Retrofit

val appModule =
  module {
    // One DiModule instance is created when the module block runs, and every provider lambda below
    // shares it.
    val diModule = DiModule()

    single<Moshi> {
      diModule.provideMoshi()
    }

    // Consumers must ask for this Retrofit with the same named qualifier. A plain get<Retrofit>()
    // does not match it. The middle get() takes its type from provideRetrofit's signature.
    single<Retrofit>(named("platform.api.retrofit")) { diModule.provideRetrofit(get<RetrofitConfig>(), get(), get<PlatformServiceConfig>()) }

    factory<TimerScheduler> { diModule.provideComputationScheduler() }
    factory<TokenSource> { diModule.provideAuthenticationProvider(get<AuthRepository>()) }

    // bind makes this one instance resolvable both as the concrete class and as the interface.
    single { ActivityResultHandlerImpl() } bind ActivityResultHandler::class
    single { DefaultCoroutineDispatchers() } bind CoroutineDispatchers::class
    single { NoOpIdlingResourceManager() } bind IdlingResourceManager::class
    single { AdyenPaymentState(get(), get()) }
    single<AdyenPaymentMapper> { AdyenPaymentMapperImpl(get()) }
    single { UStore(get(), get()) } bind SharedPreferencesManager::class
    single { ZenvoLiaState() }
    // getOrNull gives null for any parameter type that has no definition, so PriceFormatter is
    // still built when those types are absent.
    single { PriceFormatter(getOrNull(), getOrNull()) }
    single { StateStore() }

    factory { ContentCardCounter(get()) }
    // The host and a String are supplied as definition parameters by the caller
    factory { params -> AdyenPaymentHandler(params.get<AppCompatActivity>(), params.get<String>(), get()) } bind PaymentInitializer::class
    factory { DataSource(get()) }
    factory { DeepLinkActions(get()) }
    factory { ContextService(get()) }
    factory { SchedulerProviderImpl() } bind SchedulerProvider::class
    factory { ResultService(get()) }
  }

/**
 * The receiver is ignored, and every DiModule returns the same top-level appModule.
 */
internal val DiModule.getAppModule: Module
  get() = appModule
