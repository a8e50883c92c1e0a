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
import wt0.a

internal class EmailPersonalDetailsScreenViewModelImpl(
  private val emailSignupTracker: RegistrationEvents,
  private val submitEmailPersonalDetailsUseCase: CreateCustomerUseCase,
  private val showSnackbarUseCase: SnackbarPresenter,
) : BaseUdfViewModel<Unit, EmailPersonalDetailsState>(EmailPersonalDetailsState()),
  EmailPersonalDetailsScreenViewModel {
  /**
   * Submit reads these flows rather than state, so validation sees the latest typed value.
   */
  private val firstNameFlow = MutableStateFlow("")
  private val lastNameFlow = MutableStateFlow("")

  override val screenName: String = "EmailPersonalDetailsScreenViewModelImpl"

  override fun showSnackbar(resId: Int, activity: BaseActivity) {
    showSnackbarUseCase.showMessage(resId, activity)
    // Clearing the error after showing it keeps the snackbar from being shown again on the next
    // state emission.
    emitState { copy(submitErrorRes = null) }
  }

  override fun onBackClicked() {
    emailSignupTracker.onEmailPersonalDetailsBackClicked()
  }

  override fun onFirstNameChanged(firstName: String) {
    firstNameFlow.value = firstName
    // Typing clears that field's validation error straight away.
    emitState { copy(firstName = firstName, firstNameValidationErrorRes = null) }
  }

  override fun onLastNameChanged(lastName: String) {
    lastNameFlow.value = lastName
    emitState { copy(lastName = lastName, lastNameValidationErrorRes = null) }
  }

  override fun handleViewEvent(event: Unit) {
    // no events to handle
  }

  override fun onSubmit(onCompleted: () -> Unit) {
    asyncTask {
      // Only the first empty field is flagged per submit; last name is checked after first name is
      // filled.
      if (firstNameFlow.value.isEmpty()) {
        emitState { copy(firstNameValidationErrorRes = ResourceIds.requiredFieldError) }
        return@asyncTask
      }

      if (lastNameFlow.value.isEmpty()) {
        emitState { copy(lastNameValidationErrorRes = ResourceIds.requiredFieldError) }
        return@asyncTask
      }

      // Loading stays true while createCustomer suspends; the final emit resets it on success and
      // failure.
      emitState { copy(loading = true) }
      val result = submitEmailPersonalDetailsUseCase.createCustomer(firstNameFlow.value, lastNameFlow.value)
      if (result.isSuccess()) {
        emailSignupTracker.onEmailPersonalDetailsSuccess()
        // Completion runs before loading is reset, so navigation happens while the state still
        // says loading.
        onCompleted()
      } else {
          emailSignupTracker.onEmailPersonalDetailsFailure(result.requireError())

          a.c("Failed to submit personal details" + result.requireError())

          // Network errors get their own message; every other failure falls back to the generic
          // one.
          if (result.requireError() is NetworkError) {
              emitState { copy(submitErrorRes = ResourceIds.networkError) }
          } else {
              emitState { copy(submitErrorRes = ResourceIds.genericError) }
          }
      }

      emitState { copy(loading = false) }
    }
  }
}
