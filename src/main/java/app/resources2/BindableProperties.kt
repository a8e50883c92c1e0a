/*
 * Creates a BindableProperty delegate whose defaults log nothing, notify only on real changes and
 * run no extra action.
 */
package app.resources2

import androidx.databinding.BaseObservable

fun <T, TR : BaseObservable> createBindableProperty(
    value: T,
    bindingId: Int,
    isDebuggable: Boolean = false,
    alwaysNotify: Boolean = false,
    extraAction: ((T) -> Unit)? = null,
) = BindableProperty<T, TR>(value, bindingId, isDebuggable, alwaysNotify, extraAction)
