/*
 * Supplies RxJava's shared io and computation schedulers and Android's main-thread scheduler,
 * fetching each one again on every property read.
 */
package app.schedulers

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SchedulerProviderImpl : SchedulerProvider {
    override val ioScheduler: Scheduler
        get() = Schedulers.io()

    override val mainThreadScheduler: Scheduler
        get() = AndroidSchedulers.mainThread()

    override val computationScheduler: Scheduler
        get() = Schedulers.computation()
}
