/*
 * Wires sign-in and onboarding into Koin: singletons for the Google client and login use case,
 * objects tied to the LoginFragment and EmailAlreadyExistsFragment scopes, and view models rebuilt
 * on every request.
 */
package app.di11

import androidx.activity.result.ActivityResultCaller
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.aldenor.legacy.ui.onboarding.emailexists.EmailAlreadyExistsFragment
import com.aldenor.legacy.ui.onboarding.login.LoginFragment
import app.ride.LoginUseCaseImpl
import mv.LegacyViewModel
import nt.LoginUseCase
import registration.RegistrationOptionsViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import app.signup.sso.SsoSignupViewModel
import signin.GoogleSignInLauncher
import signin.GoogleSignInLauncherContract
import app.result.DefaultProvider
import wv.AccountViewModel
import xv.OnboardingViewModel

val LoginModule = module {
    // One client for the whole app; its sign-in options must also be defined in the graph.
    single { GoogleSignIn.getClient(androidContext(), get()) }

    scope<LoginFragment> {
        scoped {
            SsoSignupViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
        scoped { GoogleSignInLauncherContract(get(), get()) }
        // Exposes the scope's own fragment as an ActivityResultCaller, so scoped entries asking
        // for that type receive this fragment.
        scoped { get<LoginFragment>() as ActivityResultCaller }
        scoped { GoogleSignInLauncher(get(), get()) }
    }

    single<LoginUseCase> { LoginUseCaseImpl(get(), get(), get(), DefaultProvider) }

    factory { OnboardingViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }

    // The last signed-in Google account is read once, when the view model is built, and is null if
    // nobody has signed in.
    factory { AccountViewModel(get(), get(), get(), get(), get(), get(), GoogleSignIn.getLastSignedInAccount(androidContext()), get()) }

    scope<EmailAlreadyExistsFragment> {
        scoped { RegistrationOptionsViewModel(get(), get()) }
    }

    factory { LegacyViewModel(get(), get(), get(), get(), get()) }

}
