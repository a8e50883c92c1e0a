/*
 * Collects first and last names for email sign-up, checks both are non-empty on submit, then
 * passes them to the customer-creation use case and turns the outcome into screen state. Each name
 * edit updates its private flow and the state, clearing that field's validation error. onSubmit
 * reads names from the flows, tracks success or failure, and calls onCompleted only on success. A
 * failed submit sets submitErrorRes, which showSnackbar clears after display.
 */
package app.email.personaldetails

import app.onboarding.usecase.SnackbarPresenter
import app.resources.ResourceIds
import app.result.isSuccess
import app.result.requireError
import app.ui.BaseActivity
import app.ui.snackbar.BaseUdfViewModel
import com.aldenor.shell.network.api.dto.NetworkError
import email.signup.CreateCustomerUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import registration.analytics.RegistrationEvents
import timber.log.Timber

internal class EmailPersonalDetailsScreenViewModelImpl(
  private val emailSignupTracker: RegistrationEvents,
  private val submitEmailPersonalDetailsUseCase: CreateCustomerUseCase,
  private val showSnackbarUseCase: SnackbarPresenter,
) : BaseUdfViewModel<Unit, EmailPersonalDetailsState>(EmailPersonalDetailsState()),
  EmailPersonalDetailsScreenViewModel {
  /**
   * onSubmit reads the names from these flows, not from the state.
   */
  private val firstNameFlow = MutableStateFlow("")
  private val lastNameFlow = MutableStateFlow("")

  override val screenName: String = "EmailPersonalDetailsScreenViewModelImpl"

  override fun showSnackbar(resId: Int, activity: BaseActivity) {
    showSnackbarUseCase.showMessage(resId, activity)
    // Clearing the error after display leaves no submit error in state until the next failure.
    updateState { it.copy(submitErrorRes = null) }
  }

  override fun onBackClicked() {
    emailSignupTracker.onEmailPersonalDetailsBackClicked()
  }

  override fun onFirstNameChanged(firstName: String) {
    firstNameFlow.value = firstName
    updateState { it.copy(firstName = firstName, firstNameValidationErrorRes = null) }
  }

  override fun onLastNameChanged(lastName: String) {
    lastNameFlow.value = lastName
    updateState { it.copy(lastName = lastName, lastNameValidationErrorRes = null) }
  }

  override fun handleViewEvent(event: Unit) {
    // no events to handle
  }

  override fun onSubmit(onCompleted: () -> Unit) {
    launchTask {
      // Only the first empty field is flagged per submit, and loading is never set on this path. A
      // whitespace-only name passes, since isEmpty checks length only.
      if (firstNameFlow.value.isEmpty()) {
        updateState { it.copy(firstNameValidationErrorRes = ResourceIds.requiredFieldError) }
        return@launchTask
      }

      if (lastNameFlow.value.isEmpty()) {
        updateState { it.copy(lastNameValidationErrorRes = ResourceIds.requiredFieldError) }
        return@launchTask
      }

      updateState { it.copy(loading = true) }
      val result = submitEmailPersonalDetailsUseCase.execute(firstNameFlow.value, lastNameFlow.value)
      if (result.isSuccess()) {
        emailSignupTracker.onEmailPersonalDetailsSuccess()
        onCompleted()
      } else {
          emailSignupTracker.onEmailPersonalDetailsFailure(result.requireError())

          Timber.e("Failed to submit personal details" + result.requireError())

          // NetworkError gets its own message; any other error falls back to the generic one.
          if (result.requireError() is NetworkError) {
              updateState { it.copy(submitErrorRes = ResourceIds.networkError) }
          } else {
              updateState { it.copy(submitErrorRes = ResourceIds.genericError) }
          }
      }

      // Runs after both success and failure, so loading is cleared even after onCompleted.
      updateState { it.copy(loading = false) }
    }
  }
}
