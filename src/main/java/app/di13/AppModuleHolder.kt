/*
 * Exposes the application's Koin module, filled by running AppModuleInit against it.
 */
package app.di13

import org.koin.dsl.module

val appModule = module(moduleDeclaration = AppModuleInit)
