/*
 * Collects class and initializer pairs one at a time, then turns them into an
 * InitializerViewModelFactory.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

class ViewModelFactoryBuilder {

    val initializers: MutableList<ViewModelInitializer<*>> = mutableListOf()

    fun <T : ViewModel> addInitializer(clazz: KClass<T>, initializer: (CreationExtras) -> T) {
        // The KClass is stored as its Java Class because the factory compares against Class
        // objects.
        initializers.add(ViewModelInitializer(clazz.java, initializer))
    }

    /**
     * The list is copied into an array, so initializers added after build do not reach a factory
     * that was already built.
     */
    fun build(): ViewModelProvider.Factory = InitializerViewModelFactory(*initializers.toTypedArray())
}
