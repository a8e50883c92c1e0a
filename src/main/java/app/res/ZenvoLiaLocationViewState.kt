/*
 * Holds the view's loading flag, which is true by default.
 */
package app.res

internal data class ZenvoLiaLocationViewState(
    val loading: Boolean = true,
)
