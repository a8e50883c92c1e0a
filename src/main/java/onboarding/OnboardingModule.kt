package onboarding

import app.email.EmailLinkStore
import app.email.SharedPrefsEmailLinkStore
import email.link.SaveRetrieveEmailUseCase
import email.signup.EmailWithLinkGateway
import org.koin.dsl.module

/**
 * The onboarding feature's bindings, loaded by KoinStarter: for now the store of the email a
 * sign-in link was sent to.
 */
val onboardingModule = module {
    factory<EmailLinkStore> { SharedPrefsEmailLinkStore(get()) }
    factory<SaveRetrieveEmailUseCase> { EmailWithLinkGateway(get()) }
}
