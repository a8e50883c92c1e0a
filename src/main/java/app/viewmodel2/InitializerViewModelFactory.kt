/*
 * Builds view models by matching the requested class against the initializers given at
 * construction and calling each match with the extras. If nothing matches, it throws
 * IllegalArgumentException.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class InitializerViewModelFactory(vararg val initializers: ViewModelInitializer<*>) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var viewModel: ViewModel? = null
        // The last initializer registered for the class wins.
        initializers.forEach {
            // Matching uses exact Class equality, so an initializer registered for a superclass
            // does not serve a subclass request.
            if (it.clazz == modelClass) {
                // Every matching initializer is invoked, not only the last one whose result is
                // kept.
                val result = it.initializer(extras)
                viewModel = result as? ViewModel
            }
        }
        // A class with no registered initializer fails here instead of returning null.
        val safeViewModel = viewModel ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
        @Suppress("UNCHECKED_CAST")
        return safeViewModel as T
    }
}
