package app.validation

import app.flow.core.EventFlow
import kotlinx.coroutines.flow.MutableSharedFlow

/** Hands the errors one screen of the transit card flows saves to the screens that observe them. */
class ValidationErrorRepository {

    private val errors = MutableSharedFlow<SnackbarError>()

    suspend fun saveValidationError(error: SnackbarError) {
        errors.emit(error)
    }

    fun observeValidationErrors(): EventFlow<SnackbarError> = errors
}
