/*
 * Wraps AppModuleDefinition as a Koin module whose singles are created lazily.
 */
package app.di7

import org.koin.core.module.Module
import org.koin.dsl.module

val appModule: Module = module(false, AppModuleDefinition)
