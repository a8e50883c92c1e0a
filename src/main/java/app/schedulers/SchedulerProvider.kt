/*
 * Declares the three schedulers that Rx work is dispatched on.
 */
package app.schedulers

import io.reactivex.Scheduler

interface SchedulerProvider {

    val ioScheduler: Scheduler

    val mainThreadScheduler: Scheduler

    val computationScheduler: Scheduler
}
