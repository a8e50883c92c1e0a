/*
 * Holds a ScanActions-typed repository and a scheduler provider as private constructor properties.
 */
package app.ride

import app.schedulers.SchedulerProvider
import scan.events.ScanActions

class CitySupportedUseCase(
    private val geoRuleRepository: ScanActions,
    private val schedulerProvider: SchedulerProvider,
)
