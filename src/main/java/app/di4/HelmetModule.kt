/*
 * Wraps HelmetModuleDefinition in one Koin module; createModule ignores its receiver.
 */
package app.di4

import app.helmetrouter.HelmetRouterBinder
import org.koin.dsl.module

val helmetModule = module(moduleDeclaration = HelmetModuleDefinition)

fun HelmetRouterBinder.createModule() = helmetModule
