/*
 * Groups the ride service, computation scheduler, resource provider and time source as public
 * read-only properties.
 */
package app.ride

import app.rental.RideService
import app.resources2.ResourceProvider
import time.TimeDataSource
import io.reactivex.Scheduler

class RideContext(
    val rideUseCase: RideService,
    val computationScheduler: Scheduler,
    val resourceProvider: ResourceProvider,
    val timeDataSource: TimeDataSource
)
