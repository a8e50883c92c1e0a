/*
 * Returns the repository's stream of snackbar validation errors, the same kind of errors that are
 * written through saveValidationError.
 */
package app.zalvono.usecase

import app.flow.core.EventFlow
import app.validation.SnackbarError
import app.validation.ValidationErrorRepository

class ObserveZalvoNoValidationErrorsUseCase(
    private val validationErrorRepository: ValidationErrorRepository
) {

    fun observeValidationErrors(): EventFlow<SnackbarError> {
        return validationErrorRepository.observeValidationErrors()
    }
}
