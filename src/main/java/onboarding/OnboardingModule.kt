package onboarding

import com.aldenor.app.ui.map.privacy.PrivacyViewModel
import com.aldenor.app.ui.registration.termsandconditions.TermsAndConditionsViewModel
import analytics4.MapEventTracker
import androidx.activity.result.ActivityResultCaller
import app.analytics.SignupAnalyticsTracker
import app.dialog.AlertDialogConsumer
import app.dialog.PlayServicesDialogConsumer
import app.email.EmailLinkStore
import app.email.SharedPrefsEmailLinkStore
import app.onboarding.OnboardingViewModel as LegacyOnboardingViewModel
import app.onboarding.converter.Source
import app.onboarding.usecase.GetOnboardingStateUseCase
import app.onboarding.usecase.GetOnboardingStateUseCaseImpl
import app.onboarding.usecase.NewActivationFlowUseCase
import app.onboarding.usecase.NewActivationFlowUseCaseImpl
import app.onboarding.usecase.NotificationPermissionCheck
import app.onboarding.usecase.NotificationPermissionCheckImpl
import app.onboarding.usecase.NotificationPermissionWriter
import app.onboarding.usecase.NotificationPermissionWriterImpl
import app.onboarding.usecase.OnboardingCompletedUseCase
import app.onboarding.usecase.OnboardingCompletedUseCaseImpl
import app.onboarding.usecase.VehicleSelectionStatusUseCase
import app.onboarding.usecase.VehicleSelectionStatusUseCaseImpl
import app.onboarding.usecase.SnackbarPresenter
import app.onboarding.usecase.SnackbarPresenterImpl
import app.onboarding.usecase.VehicleDetailsFlowSource
import app.onboarding.usecase.VehicleDetailsMapper
import app.onboarding.usecase.VehicleDetailsMapperImpl
import app.onboarding.usecase.VehicleSelectionUseCaseImpl
import app.onboarding.usecase.VehicleSelectionWriter
import app.onboarding.usecase.VehicleSelectionWriterImpl
import app.signup.UserDetailsViewModel
import app.signup.sso.SsoSignupViewModel
import app.vehicle.state2.NotificationFlagStore
import app.vehicle.state2.VehicleEventBus
import app.vehicle.state2.VehicleEvents
import com.aldenor.app.ui.splash.SplashActivityViewModel
import com.aldenor.app.ui.splash.SplashViewModel
import com.aldenor.legacy.contract.tracking.RegistrationTracker
import com.aldenor.legacy.ui.onboarding.login.LoginFragment
import com.aldenor.onboarding.ui.OnboardingViewModel
import app.onboarding.OnboardingPreferences
import email.link.SaveRetrieveEmailUseCase
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import email.signup.EmailWithLinkGateway
import org.koin.android.ext.koin.androidContext
import app.result.Localization
import app.zaltalin.EmailWithLinkScreenViewModelImpl
import email.signup.EmailSignUpUseCaseImpl
import email.signup.SendSignUpLinkUseCase
import email.signup.VerifyEmailWithLinkUseCase
import email.signup.VerifyEmailWithLinkUseCaseImpl
import email.signup.verify.VerifyYourAccountViewModel
import onboarding.emailsignup.EmailSignupScreen
import onboarding.emailsignup.EmailSignupScreenImpl
import org.koin.dsl.binds
import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel
import app.accountdelete.AccountDeleteContractImpl
import app.accountdelete.AccountScreenNavigator
import app.accountdelete.contract.RestoreAccountScreen
import app.pelrozo.RestoreAccount
import app.pelrozo.RestoreAccountUseCaseImpl
import app.ui.compose.ComposeAction
import emailexists.EmailAlreadyExistsAction
import emailexists.EmailAlreadyExistsViewModelImpl
import restoreaccount.RestoreAccountViewModelImpl
import tracking.EmailAlreadyExistsTracker
import app.onboarding.usecase.GetCurrentZonePricingInfo
import app.onboarding.usecase.GetCurrentZonePricingInfoUseCaseImpl
import app.welcome.WelcomeScreen
import app.welcome.WelcomeScreenViewModelImpl
import tracking.WelcomeTracker
import welcome.AcceptTermsAndConditionsUseCase
import welcome.AcceptTermsAndConditionsUseCaseImpl
import welcome.EmailSignupEnabledUseCase
import welcome.GoogleSignUpUseCase
import welcome.GoogleSignUpUseCaseImpl
import welcome.IsEmailSignupEnabledUseCaseImpl
import welcome.PricingInfoProvider
import welcome.PricingInfoProviderImpl
import welcome.SubmitContactDetailsUseCase
import welcome.SubmitContactDetailsUseCaseImpl
import welcome.WelcomeHeaderUseCase
import welcome.WelcomeHeaderUseCaseImpl
import welcome2.WelcomeContractImpl
import signin2.GoogleNameProvider
import signin2.NameProvider
import missingdetails.domain.MissingPersonalDetailsRepositoryImpl
import missingdetails.screen.MissingPersonalDetailsScreen
import missingdetails.screen.MissingPersonalDetailsScreenImpl
import missingdetails.ui.MissingPersonalDetailsViewModel
import missingdetails.usecase.GetHeaderIllustrationResUseCase
import app.di11.RegistrationViewModelFactory
import app.di11.NotificationOnboardingFactory
import com.aldenor.legacy.ui.onboarding.notification.NotificationOnboardingViewModel
import com.aldenor.app.ui.registration.loading.LoadingViewModel
import com.aldenor.legacy.ui.registration.RegistrationViewModel
import com.aldenor.app.ui.registration.phoneenter.PhoneEnterViewModel
import com.aldenor.app.ui.registration.phoneenter.countrycode.CountryCodePickerViewModel
import googlesignin.GoogleSignInResultViewContract
import signin.GoogleSignInContract
import signin.GoogleSignInLauncher
import sso.SsoUseCase
import sso.SsoUseCaseImpl
import com.aldenor.app.ui.update.UpdateAppViewModel
import com.aldenor.app.ui.checkinbox.CheckInboxViewModel
import com.aldenor.app.ui.verifyemail.VerifyEmailViewModel
import strings.StringSource

/**
 * The onboarding feature's bindings, loaded by KoinStarter: the launcher's view models (the splash
 * activity reads deep links through DeepLinkActions only once one arrives), the store of the email
 * a sign-in link was sent to, the use cases that decide the next onboarding step, and the onboarding
 * container's view model with the vehicle picked before sign-up (one shared bus of vehicle events). Its dismiss
 * listener is OnboardingContractImpl, one single that is also the OnboardingContract (as app/di9 binds it).
 * The legacy onboarding activity and its login screen: the activity's model, the sign-up tracker
 * (also the RegistrationTracker), Google sign-in, and the login screen's model and launcher, one
 * set for each login screen (app/di11/LoginModule, which KoinStarter does not load, binds them too).
 */
val onboardingModule = module {
    factory { SplashViewModel(get()) }
    factory { SplashActivityViewModel(inject(), get()) }
    factory { UpdateAppViewModel() }
    factory<EmailLinkStore> { SharedPrefsEmailLinkStore(get()) }
    factory<SaveRetrieveEmailUseCase> { EmailWithLinkGateway(get()) }
    factory<NotificationPermissionCheck> { NotificationPermissionCheckImpl(NotificationFlagStore(get())) }
    factory<GetOnboardingStateUseCase> { GetOnboardingStateUseCaseImpl(get(), get(), get(), get(), get(), get()) }
    factory<OnboardingCompletedUseCase> { OnboardingCompletedUseCaseImpl(get(), get()) }
    single<VehicleEvents> { VehicleEventBus() }
    factory<VehicleSelectionWriter> { VehicleSelectionWriterImpl(get()) }
    factory { Source(get()) }
    factory<VehicleDetailsMapper> { VehicleDetailsMapperImpl(get()) }
    factory<VehicleDetailsFlowSource> { VehicleSelectionUseCaseImpl(get(), get(), get()) }
    factory { OnboardingViewModel(get(), get(), get(), get()) }
    factory<NewActivationFlowUseCase> { NewActivationFlowUseCaseImpl(get(), get()) }
    single { OnboardingContractImpl(get(), get(), get(), get()) } binds arrayOf(OnboardingContract::class, OnboardingDismissListener::class)

    factory { LegacyOnboardingViewModel() }
    factory<AlertDialogConsumer> { PlayServicesDialogConsumer() }
    single { SignupAnalyticsTracker(get(), get()) } binds arrayOf(MapEventTracker::class, RegistrationTracker::class, com.aldenor.app.tracking.SignUpTracker::class)
    // The location explanation screen (LocationPermissionsActivity's LocationFragment).
    factory { com.aldenor.app.ui.onboarding.location.LocationViewModel() }
    // The client's options, as app/di11/AppModules4's appModule (loaded by nothing) builds them: the ID token
    // request takes StringSource's secondary value.
    single {
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(get<StringSource>().secondary)
            .requestEmail()
            .requestProfile()
            .build()
    }
    single { GoogleSignIn.getClient(androidContext(), get<GoogleSignInOptions>()) }
    factory<SsoUseCase> { SsoUseCaseImpl(get(), get()) }
    scope<LoginFragment> {
        scoped { SsoSignupViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
        scoped { GoogleSignInContract(get(), get()) }
        scoped { get<LoginFragment>() as ActivityResultCaller }
        scoped { GoogleSignInLauncher(get(), get()) }
    }
    // The registration screen after sign-in (app/di11's unloaded appModule binds its view model the same way).
    factory<RegistrationViewModel>(definition = RegistrationViewModelFactory)
    factory { LoadingViewModel() }
    // The notification step both sign-in and registration open (NotificationPermissionFragment), as app/di11's appModule binds it.
    factory<NotificationOnboardingViewModel>(definition = NotificationOnboardingFactory)
    // The sign-up step of phone registration (SignUpFragment): the rider's name and email.
    factory { UserDetailsViewModel(get(), get(), get(), get(), get(), get()) }
    // Phone registration's phone entry (PhoneEnterFragment) and its country code picker (CountryCodePickerActivity).
    factory { PhoneEnterViewModel(get(), get(), get(), get()) }
    factory { CountryCodePickerViewModel(get()) }
    // The onboarding steps the rider has done, as app/di11/AppModules' dataSourceModule (out) binds them.
    factory { OnboardingPreferences(get()) }
    // As app/di9's appModule (loaded by nothing) binds them: the notification permission's answer, the picked vehicle's
    // status, the sign-up screens' top message bar.
    factory<NotificationPermissionWriter> { NotificationPermissionWriterImpl(NotificationFlagStore(get())) }
    factory<VehicleSelectionStatusUseCase> { VehicleSelectionStatusUseCaseImpl(get()) }
    factory<SnackbarPresenter> { SnackbarPresenterImpl(get()) }
    // The compose onboarding's nav host steps: email already exists (its ComposeAction), restore account (the
    // account deletion feature's RestoreAccountScreen, whose activity takes AccountScreenNavigator).
    factory<ComposeAction> { EmailAlreadyExistsAction() }
    factory { EmailAlreadyExistsTracker() }
    viewModel { EmailAlreadyExistsViewModelImpl(get(), get(), get()) }
    factory<RestoreAccountScreen> { AccountDeleteContractImpl(get()) }
    factory { AccountScreenNavigator() }
    factory<RestoreAccount> { RestoreAccountUseCaseImpl(get(), get()) }
    viewModel { RestoreAccountViewModelImpl(get(), get(), get()) }
    // The welcome step (WelcomeContractImpl) and its view model: Google sign-up, terms, contact details, header.
    factory<WelcomeScreen> { WelcomeContractImpl() }
    factory { WelcomeTracker() }
    factory { GoogleSignInResultViewContract(get(), get()) }
    factory<GoogleSignUpUseCase> { GoogleSignUpUseCaseImpl(get(), get(), get(), get()) }
    factory<EmailSignupEnabledUseCase> { IsEmailSignupEnabledUseCaseImpl(get(), get()) }
    factory<AcceptTermsAndConditionsUseCase> { AcceptTermsAndConditionsUseCaseImpl(get(), get(), get()) }
    factory<SubmitContactDetailsUseCase> { SubmitContactDetailsUseCaseImpl(get(), get(), get(), get()) }
    factory<NameProvider> { GoogleNameProvider(androidContext()) }
    factory<WelcomeHeaderUseCase> { WelcomeHeaderUseCaseImpl(get(), get(), get(), get(), get()) }
    // As app/di9's appModule (loaded by nothing) binds it: one for the app, it keeps the first answer.
    single<GetCurrentZonePricingInfo> { GetCurrentZonePricingInfoUseCaseImpl(get(), get(), get(), get()) }
    factory<PricingInfoProvider> { PricingInfoProviderImpl(get(), get(), get()) }
    viewModel {
        WelcomeScreenViewModelImpl(
            get(), get(), get(), get(), getOrNull(), get(), get(), get(), get(), get(), get(), get(), get()
        )
    }
    // The missing personal details step, as app/di17's appModule (loaded by nothing) binds it.
    factory<MissingPersonalDetailsScreen> { MissingPersonalDetailsScreenImpl() }
    factory<GetHeaderIllustrationResUseCase> { MissingPersonalDetailsRepositoryImpl(get(), get(), get(), get()) }
    viewModel { MissingPersonalDetailsViewModel(get(), get(), get()) }
    // The e-mail sign-up slot: the e-mail entry (the sign-in link requested and the address kept), the verify step
    // (the link signs the rider in) and the personal details step (its view model is app/di4's EmailSignupModule's).
    factory<EmailSignupScreen> { EmailSignupScreenImpl() }
    factory<VerifyEmailWithLinkUseCase> { VerifyEmailWithLinkUseCaseImpl(get(), get(), Localization, get()) }
    viewModel { EmailWithLinkScreenViewModelImpl(get(), get(), get()) }
    factory<SendSignUpLinkUseCase> { EmailSignUpUseCaseImpl(get(), get(), get(), get(), Localization, get()) }
    viewModel { VerifyYourAccountViewModel(get(), get(), get(), get(), get()) }
    // The map's changed privacy policy screen (PrivacyActivity hosting PrivacyFragment).
    factory { PrivacyViewModel() }
    factory { TermsAndConditionsViewModel(get(), get()) }
    // The check-inbox screen after an e-mail change (CheckInboxFragment).
    factory { CheckInboxViewModel() }
    // The e-mail change's verify-email screen (VerifyEmailFragment).
    factory { VerifyEmailViewModel(get()) }
}
