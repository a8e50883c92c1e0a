package session

import org.koin.dsl.module

/**
 * The session feature's bindings. KoinStarter loads it; the feature's one class in the build, PaymentSessionStore, is
 * bound in paymentModule, so it binds nothing.
 */
val sessionModule = module {
}
