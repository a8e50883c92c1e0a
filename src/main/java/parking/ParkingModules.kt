package parking

import app.di10.appModule
import org.koin.core.module.Module

/**
 * The parking modules KoinStarter loads first: app.di10's module binds the parking, parking map and
 * zone guard presenters.
 */
val parkingModules: List<Module> = listOf(appModule)
