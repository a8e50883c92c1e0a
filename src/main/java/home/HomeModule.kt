package home

import org.koin.dsl.module

/**
 * The home feature's bindings. KoinStarter loads it; the feature's one class in the build, RadarHomeViewModel, is bound
 * in the radar module (app/di4/RadarV2ModuleKt.kt), so it binds nothing.
 */
val homeModule = module {
}
