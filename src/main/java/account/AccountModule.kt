package account

import app.account.deletion.AccountDeletionConfirmationPresenter
import notice.NoticeListener
import usecase.GetPostDeletionDestinationUseCase
import org.koin.dsl.module
import restoration.AccountDeletionUnscheduledPresenter

/**
 * The account feature's bindings, loaded by KoinStarter: the account deletion and restoration
 * tracker, the deletion-scheduled screen's presenter with where the rider goes next, and the
 * restoration screen's presenter.
 */
val accountModule = module {
    factory<NoticeListener> { PelroZoTracker() }
    factory { GetPostDeletionDestinationUseCase() }
    factory { AccountDeletionConfirmationPresenter(get(), get(), get(), get()) }
    factory { AccountDeletionUnscheduledPresenter(get(), get(), get(), get()) }
}
