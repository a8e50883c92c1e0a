package accountsettings.di

import account.AccountScope
import account.navigation.AccountNavigator
import account.navigation.ResultHolder
import accountstate.SettingsState
import accountsettings.AccountAndSettingsViewModel as ScopedSettingsViewModel
import accountsettings.AccountAndSettingsPresenter as SettingsViewModel
import app.navigation.di.routeResolver
import app.sidebar.EmailVerificationEvents
import app.sidebar.EmailVerificationTracker
import app.visibility.VisibilityListener
import feature.profile.ListViewModel
import feature.profile.ProfileNavigator
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import snackbar.SnackbarHelper
import tracking.Tracker

/**
 * Koin module for classes in the `accountsettings` module.
 */
val accountSettingsModule = module {
  factory { SettingsState() }

  scope(named("AccountAndSettingsScope")) {
    // Resolves AccountScope to the scoped ResultHolder, so within this scope both names share one
    // instance.
    factory<AccountScope> { getScope("AccountAndSettingsScope").get<ResultHolder>() }

    // One ResultHolder per scope instance, reused until the scope closes.
    scoped { ResultHolder() }
  }

  factory { SettingsViewModel(get(), get(), get(), get(), get(), get(), get()) }
  // Needs an open "AccountAndSettingsScope" scope; resolution fails when none exists.
  viewModel { ScopedSettingsViewModel(getScope("AccountAndSettingsScope").get(), get()) }

  routeResolver { AccountNavigator() }

  // The account menu's tracker and the message after a successful email verification.
  factory { Tracker() }
  factory { SnackbarHelper() }
  // The account menu's router: the account details open the profile screen.
  factory<VisibilityListener> { ProfileNavigator() }
  // The account details' rows and their e-mail verification events.
  factory { ListViewModel(get(), get(), get(), get(), get(), get()) }
  factory<EmailVerificationEvents> { EmailVerificationTracker() }
}
