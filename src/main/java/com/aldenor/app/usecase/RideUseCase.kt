package com.aldenor.app.usecase

import app.rental.VehicleRepository
import com.aldenor.app.model.Vehicle
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import payment2.AdyenPaymentState
import com.aldenor.shell.model.Vehicle as ShellVehicle

/**
 * Where the rider stands with a vehicle type, as the how-to guide reads it: the step index is the rider's rentals of
 * that type, the sub-step those in the current root zone (`app.rental.VehicleRepository`'s counts, which the other
 * version of the guide reads for the same steps).
 * The payment pre-authorisation of a ride start: the start refused for it keeps the platform's client secret
 * in [AdyenPaymentState]; the authorised payment is kept there for the next start request.
 */
class RideUseCase(private val vehicleRepository: VehicleRepository, private val paymentState: AdyenPaymentState) {

    fun getHowToStepIndex(vehicleType: Vehicle.Type): Single<Int> =
        Single.fromCallable { vehicleRepository.getVehicleCount(vehicleType.toShell()) }

    fun getHowToSubStep(vehicleType: Vehicle.Type): Single<Int> =
        vehicleRepository.observeVehicleCount(vehicleType.toShell())

    private fun Vehicle.Type.toShell() = ShellVehicle.Type.valueOf(name)

    /** The client secret of the pre-authorisation the platform asked for; an error when none was asked. */
    fun getPreAuthPaymentUrl(): Single<String> =
        Maybe.fromCallable<String> { paymentState.getToken() }.toSingle()

    /** Keeps the authorised pre-authorisation (its type and token) for the next ride start. */
    fun rideReserve(paymentMethodType: String, paymentMethodToken: String): Completable = Completable.fromAction {
        val current = paymentState.getPreauthPaymentData()
        paymentState.setPreauthPaymentData(paymentState.getPaymentProvider() ?: current.paymentProvider,
            paymentMethodType, paymentMethodToken, current.payload)
    }
}
