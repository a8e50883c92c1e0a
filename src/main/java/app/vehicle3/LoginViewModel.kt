/*
 * Backs a password-change screen. The two bound text fields re-run validation on every change,
 * which sets the mismatch and invalid flags and enables submit only when both checks pass.
 * Submitting waits for the vehicle connection, changes the password and verifies the change. It
 * reports the outcome through the success or failure relay while toggling the loading flag.
 * Subscriptions are disposed on pause.
 */
package app.vehicle3

import com.aldenor.app.BR
import app.resources2.emitUnit
import app.ui.BaseViewModel
import app.vehicle.state.VehicleState
import com.jakewharton.rxrelay2.PublishRelay
import com.polidea.rxandroidble2.RxBleConnection
import app.logging.Logger
import vehicle.setup.VehicleSetupRepository

class LoginViewModel(private val vehicleUseCase: VehicleSetupRepository) : BaseViewModel() {
  /**
   * Each bound setter writes and notifies only on a real change, and the two password setters also
   * re-run validation.
   */
  var password: String = ""
    set(password) {
      if (field != password) {
        field = password
        notifyPropertyChanged(BR.password)
        updateValidation()
      }
    }
  internal val successSubject = PublishRelay.create<Unit>()
  internal val failureSubject = PublishRelay.create<Unit>()
  var confirmPassword: String = ""
    set(confirmPassword) {
      if (field != confirmPassword) {
        field = confirmPassword
        notifyPropertyChanged(BR.confirmPassword)
        updateValidation()
      }
    }
  var isLoading: Boolean = false
    set(isLoading) {
      if (field != isLoading) {
        field = isLoading
        notifyPropertyChanged(BR.loading)
      }
    }
  var isSubmitEnabled: Boolean = false
    set(isSubmitEnabled) {
      if (field != isSubmitEnabled) {
        field = isSubmitEnabled
        notifyPropertyChanged(BR.submitEnabled)
      }
    }
  var isPasswordInvalid: Boolean = false
    set(isPasswordInvalid) {
      if (field != isPasswordInvalid) {
        field = isPasswordInvalid
        notifyPropertyChanged(BR.passwordInvalid)
      }
    }
  var isPasswordsMismatch: Boolean = false
    set(isPasswordsMismatch) {
      if (field != isPasswordsMismatch) {
        field = isPasswordsMismatch
        notifyPropertyChanged(BR.passwordsMismatch)
      }
    }

  fun navigateBack() {
    sendNavigationEvent(VehicleState.Close)
  }

  fun submitPassword() {
    // Waits for the first connected state before changing the password
    val submit = vehicleUseCase.observeDeviceInfo()
      .doOnNext { isLoading = true }
      .filter { it.connectionState == RxBleConnection.RxBleConnectionState.CONNECTED }
      .take(1)
      .flatMapCompletable { vehicleUseCase.changePassword(password) }
      .andThen(vehicleUseCase.verifyPasswordChange())
      .doOnDispose { isLoading = false }
    // Loading turns on with the first device event and off on a result, an error or disposal, such
    // as on pause. The Boolean from verifyPasswordChange picks the relay, and an error at any step
    // is logged and reported as failure.
    val subscription = submit.subscribe({ success ->
      isLoading = false
      if (success) successSubject.emitUnit() else failureSubject.emitUnit()
    }, { error ->
      Logger.d(error)
      isLoading = false
      failureSubject.emitUnit()
    })
    subscription.disposeOnPause()
  }

  /**
   * The anchored pattern must cover the whole string because matches is used: "ab-1" passes, "abc"
   * fails the 4..20 length and "ab c" fails on the space.
   */
  fun isPasswordValid(password: String) =
    password.length in 4..20 && "^[a-zA-Z0-9\\-_]+".toRegex().matches(password)

  fun updateValidation() {
    isPasswordsMismatch = password != confirmPassword
    isPasswordInvalid = !isPasswordValid(password)
    isSubmitEnabled = !isPasswordInvalid && !isPasswordsMismatch
  }

  override fun onViewResumed() {
    super.onViewResumed()
    // Keeps device info observed while resumed; the values are ignored and errors are only logged.
    val subscription = vehicleUseCase.observeDeviceInfo().subscribe({}, { error -> Logger.d(error) })
    subscription.disposeOnPause()
  }

  companion object
}
