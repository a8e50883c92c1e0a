package account

import notice.NoticeListener
import org.koin.dsl.module

/**
 * The account feature's bindings, loaded by KoinStarter: the account deletion and restoration
 * tracker.
 */
val accountModule = module {
    factory<NoticeListener> { PelroZoTracker() }
}
