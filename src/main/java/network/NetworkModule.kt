package network

import org.koin.dsl.module

/**
 * The network feature's bindings. KoinStarter loads it; it binds nothing of its own: the client's
 * Retrofit and token source are bound in app.di4's appModule, its config in app.di13.AppModuleInit.
 */
val networkModule = module {
}
