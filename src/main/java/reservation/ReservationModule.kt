package reservation

import org.koin.dsl.module

/**
 * The reservation feature's bindings. KoinStarter loads it; RadarReservationViewModel is bound in the radar module
 * (app/di4/RadarV2ModuleKt.kt) and ReservationCardPresenter is not in the build yet, so it binds nothing.
 */
val reservationModule = module {
}
