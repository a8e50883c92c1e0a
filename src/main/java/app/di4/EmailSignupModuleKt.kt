/*
 * Registers Koin definitions for the email signup flow, where the personal-details view model
 * calls CreateCustomerUseCase, which delegates to SignupUseCase, which in turn uses the
 * Retrofit-backed data source. Every definition except the view model is a factory, so each lookup
 * builds a new object chain.
 */
package app.di4

import app.camera4.AnalyticsScreen
import com.aldenor.email.signup.data.PersonalDetailsDataSource
import com.aldenor.email.signup.data.PersonalDetailsDataSourceImpl
import email.signup.CreateCustomerUseCase
import email.signup.SubmitEmailPersonalDetailsUseCaseImpl
import emailsignup.EmailSignupConfig
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import app.email.personaldetails.EmailPersonalDetailsScreenViewModelImpl
import registration.analytics.RegistrationEvents
import registrationtracking.RegistrationTrackerImpl
import retrofit2.Retrofit
import app.email.SignupUseCase

// The receiver is not used; the same module instance is always returned
fun EmailSignupConfig.emailSignupModule(): Module = emailSignupModule

private val emailSignupModule = module {
    // Needs a Retrofit registered under the "platform.api.retrofit" qualifier, because an
    // unqualified Retrofit would not match.
    factory {
        PersonalDetailsDataSourceImpl(
            retrofit = get<Retrofit>(named("platform.api.retrofit")),
            moshi = get()
        )
    } bind PersonalDetailsDataSource::class

    factory {
        SignupUseCase(get<PersonalDetailsDataSource>())
    }

    // Each lookup by either interface builds its own tracker, because factories share no instance
    // between lookups.
    factory {
        RegistrationTrackerImpl()
    } binds arrayOf(AnalyticsScreen::class, RegistrationEvents::class)

    // The constructor's other dependencies come from other modules. If one is missing, Koin fails
    // only when this factory is resolved.
    factory {
        SubmitEmailPersonalDetailsUseCaseImpl(
            customerUseCase = get(),
            personalDetailsRepository = get<SignupUseCase>(),
            referralUseCase = get(),
            dispatcherProvider = get()
        )
    } bind CreateCustomerUseCase::class

    // The viewModel DSL ties each instance to its ViewModelStore owner, so the instance survives
    // configuration changes.
    viewModel {
        EmailPersonalDetailsScreenViewModelImpl(
            emailSignupTracker = get<RegistrationEvents>(),
            submitEmailPersonalDetailsUseCase = get<CreateCustomerUseCase>(),
            showSnackbarUseCase = get()
        )
    }
}
