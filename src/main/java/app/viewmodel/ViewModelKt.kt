/*
 * Gets a ViewModel of the given class from a ViewModelStore through a Koin-backed factory that
 * builds it from the scope, qualifier and parameters.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.koin.viewmodel.KoinViewModelFactory
import kotlin.reflect.KClass
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal fun <T : ViewModel> resolveViewModel(
    vmClass: KClass<T>,
    viewModelStore: ViewModelStore,
    key: String? = null,
    extras: CreationExtras,
    qualifier: Qualifier? = null,
    scope: Scope,
    parameters: ParametersDefinition? = null,
): T {
    return ViewModelProvider(
        viewModelStore,
        KoinViewModelFactory(vmClass, scope, qualifier, parameters),
        extras
    ).run {
        // A qualifier takes precedence over an explicit key
        when {
            // The qualifier's value becomes the store key, so requests with the same qualifier
            // share one instance. With neither a qualifier nor a key, the provider's default
            // class-based key is used.
            qualifier != null -> this[qualifier.value, vmClass.java]
            key != null -> this[key, vmClass.java]
            else -> this[vmClass.java]
        }
    }
}
