/*
 * Hosts the account and settings screen, with the layout, theme and view model supplied to the MVI
 * base. The activity itself keeps a named dependency scope open while it is alive and may show a
 * verification snackbar when it is created. The state type is Unit, so render has nothing to draw.
 */
package com.aldenor.accountandsettings.presentation

import accountsettings.AccountAndSettingsViewModel
import android.os.Bundle
import app.ui.snackbar.MviActivity
import mvi.ThemeResolver
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import com.aldenor.app.R
import snackbar.SnackbarHelper

class AccountAndSettingsActivity : MviActivity<Unit, Unit>() {

  /**
   * The scope is closed in onDestroy before super, so objects bound to it are released with the
   * activity.
   */
  private val scope = getKoin().createScope("AccountAndSettingsScope", named("AccountAndSettingsScope"))

  override val viewModel by viewModel<AccountAndSettingsViewModel>()

  @Suppress("RETURN_TYPE_MISMATCH_ON_OVERRIDE")
  public override fun getThemeResId(): Int? = ThemeResolver.resolve(R.style.AccountAndSettingsTheme)

  private val snackbarHelper by inject<SnackbarHelper>()

  override val layoutRes: Int = R.layout.account_and_settings_activity

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A missing intent, missing extras or missing key yields null or false, so the snackbar shows
    // only when the extra is explicitly true.
    intent?.extras?.getBoolean(SHOW_SUCCESSFUL_VERIFICATION_SNACKBAR, false)?.let { showSnackbar ->
      if (showSnackbar) {
        snackbarHelper.show(this, showSnackbar)
      }
    }
  }

  override fun onDestroy() {
    scope.close()
    super.onDestroy()
  }

  override fun render(state: Unit) {
    // Nothing to render.
  }

  companion object {
    const val SHOW_SUCCESSFUL_VERIFICATION_SNACKBAR = "showSuccessfulVerificationSnackbar"
  }
}
