package reservation

import app.reservation.ReservationCardPresenter
import io.reactivex.schedulers.Schedulers
import org.koin.dsl.module

/**
 * The reservation feature's bindings. KoinStarter loads it; RadarReservationViewModel is bound in the radar module
 * (app/di4/RadarV2ModuleKt.kt). The reservation card's presenter is built as app.di11's DataSyncFactory builds it,
 * on the io scheduler.
 */
val reservationModule = module {
    factory { ReservationCardPresenter(get(), get(), get(), get(), get(), Schedulers.io(), get()) }
}
