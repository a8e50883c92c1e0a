package com.aldenor.app.datasource

import com.aldenor.app.dto.StartRentalDTO
import com.aldenor.app.model.GalvaRenConfig
import com.aldenor.app.model.Location
import com.aldenor.app.model.Rental
import io.reactivex.Single

/** The rider's rental at the platform: the current one, and starting, pausing, resuming and ending it. */
interface RentalDataSource {
    fun getCurrentRental2(): Single<Rental>

    fun startRental2(
        location: Location,
        vehicleId: String,
        preauthPayment: StartRentalDTO.PreauthPaymentData?,
        pricing: StartRentalDTO.Pricing?,
        galvaRenConfig: GalvaRenConfig?
    ): Single<Rental>

    fun pauseRental2(rentalId: String): Single<Rental>

    fun resumeRental2(rentalId: String): Single<Rental>

    fun endRental2(location: Location, rentalId: String, isPrepaid: Boolean, isInvoiced: Boolean): Single<Rental>
}
