/*
 * NoError is the only case, and the view model sets it on each failure.
 */
package article.sheet

sealed interface ErrorEvent {
    object NoError : ErrorEvent
}
