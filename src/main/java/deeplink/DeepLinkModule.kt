/*
 * Registers Koin factories, so every injection builds new deep-link objects.
 */
package deeplink

import org.koin.dsl.module

val deepLinkModule = module {
    factory { DeepLinkRepository(get()) }
    factory { DeepLinkActions(get()) }
}
