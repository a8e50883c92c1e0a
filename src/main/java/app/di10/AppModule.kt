/*
 * Exposes the map, parking and ride dependency graph as one Koin module built by
 * AppModuleDefinition.
 */
package app.di10

import org.koin.core.module.Module
import org.koin.dsl.module

val appModule: Module = module(moduleDeclaration = AppModuleDefinition())
