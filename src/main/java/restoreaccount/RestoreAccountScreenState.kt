/*
 * An immutable snapshot of two loading flags and an optional error message resource.
 */
package restoreaccount

public data class RestoreAccountScreenState(val loading: Boolean = false, val logoutLoading: Boolean = false, val
        errorMessageRes: Int? = null)
