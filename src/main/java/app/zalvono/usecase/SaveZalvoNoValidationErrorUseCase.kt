/*
 * Passes a snackbar error straight to the validation-error repository, which exposes such errors
 * through observeValidationErrors.
 */
package app.zalvono.usecase

import app.validation.ValidationErrorRepository
import app.validation.SnackbarError

class SaveZalvoNoValidationErrorUseCase(
    private val validationErrorRepository: ValidationErrorRepository
) {

    suspend fun saveValidationError(error: SnackbarError) {
        validationErrorRepository.saveValidationError(error)
    }
}
