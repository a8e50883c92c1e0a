/*
 * Creates ViewModels by resolving them from a Koin scope rather than by calling a constructor.
 */
package app.koin.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.keys.KeyValue
import app.koin.android.ViewModelParams
import app.koin.params.ParametersHolder
import app.koin.scope.Scope
import kotlin.reflect.KClass

internal class KoinViewModelFactory(
    private val kClass: KClass<out ViewModel>,
    private val scope: Scope,
    private val qualifier: KeyValue?,
    private val params: (() -> ParametersHolder)?
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val vmParams = ViewModelParams(params, extras)
        // The params lambda and the CreationExtras are bundled into one ViewModelParams. The cast
        // to T is unchecked, so a kClass unrelated to modelClass fails only where the result is
        // used.
        return scope.e(kClass, qualifier) { vmParams } as T
    }
}
