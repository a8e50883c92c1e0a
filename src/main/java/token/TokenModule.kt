package token

import app.intercom.IntercomManager
import app.intercom.IntercomStatusListener
import app.intercom.SidebarIntercomScreen
import app.ride.FcmTokenUpdater
import com.aldenor.app.datasource.CommunicationApiDataSource
import com.aldenor.app.usecase.UpdateTokenUseCase
import com.aldenor.legacy.datasource.FcmTokenDataSource
import intercom.IntercomHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The token feature's bindings, loaded by KoinStarter: a refreshed push token goes to the platform
 * (FcmTokenUpdater, bound as FcmMessagingService's UpdateTokenUseCase) and to the support chat.
 */
val tokenModule = module {
    factory { CommunicationApiDataSource(get(named("platform.api.retrofit")), get()) }
    factory { FcmTokenDataSource() }

    factory { params ->
        FcmTokenUpdater(
            customerUseCase = get(),
            communicationApiDataSource = get(),
            sharedPreferencesManager = get(),
            fcmTokenDataSource = get(),
            intercomHelper = get()
        )
    }
    factory<UpdateTokenUseCase> { UpdateTokenUseCase(get<FcmTokenUpdater>()::syncFcmToken) }

    factory<IntercomStatusListener> { SidebarIntercomScreen() }
    single<IntercomHelper> { IntercomManager(get(), get(), androidContext(), get(), get(), get(), get()) }
}
