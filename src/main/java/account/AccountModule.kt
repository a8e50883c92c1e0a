package account

import app.account.deletion.AccountDeletionConfirmationPresenter
import notice.NoticeListener
import usecase.GetPostDeletionDestinationUseCase
import org.koin.dsl.module

/**
 * The account feature's bindings, loaded by KoinStarter: the account deletion and restoration
 * tracker, and the deletion-scheduled screen's presenter with where the rider goes next.
 */
val accountModule = module {
    factory<NoticeListener> { PelroZoTracker() }
    factory { GetPostDeletionDestinationUseCase() }
    factory { AccountDeletionConfirmationPresenter(get(), get(), get(), get()) }
}
