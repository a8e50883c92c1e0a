package app.ride.state

object RideEventBus {
    /**
     * One shared instance for the whole process; every subscriber sees the same AccountState
     * events.
     */
    val events: io.reactivex.subjects.b<AccountState> = io.reactivex.subjects.b.e()
}
