/*
 * Marks a state that should start the success entry animation.
 */
package app.pelsaLin.success

sealed interface SuccessEvent {
    object AnimateSuccess : SuccessEvent
}
