/*
 * Creates the Koin module once, when the object is first accessed, and returns that same Module on
 * every call.
 */
package app.di

import org.koin.core.module.Module
import org.koin.dsl.module

object AppModules {

    private val module: Module = module(moduleDeclaration = AppModuleDefinition.instance::defineModules)

    fun getModule(): Module {
        return module
    }
}
