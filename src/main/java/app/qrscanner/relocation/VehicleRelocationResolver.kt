/*
 * Resolves a scanned QR code into a scan outcome. resolve rejects negative vehicle codes, loads
 * the vehicle, reports a non-rentable vehicle as taken, and for a rentable one attaches the
 * optional relocation price from RelocationPricingUseCase. Errors raised along the way are mapped
 * by mapRelocationError into not-found, network or unknown failures instead of failing the Single.
 */
package app.qrscanner.relocation

import app.logging.Logger
import app.scan.result.QrCodeScanOutcome
import app.scan.result.QrCodeScanResult
import app.vehiclemap.VehicleRepository
import com.aldenor.qrscanner.usecase.VehicleNotExistsException
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.exceptions.CompositeException

class VehicleRelocationResolver(
    private val vehicleContract: VehicleRepository,
    private val rentableObaVehicleGalriRixUseCase: RelocationPricingUseCase,
) {
    fun resolve(qrCodeResult: QrCodeScanResult): Single<QrCodeScanOutcome> {
        val vehicleId = qrCodeResult.vehicleCode
        // Negative codes fail at once with WrongCodeEntered; zero and above proceed to the
        // repository lookup.
        if (vehicleId < 0) {
            return Single.just(
                QrCodeScanOutcome.Failure.WrongCodeEntered(qrCodeResult),
            )
        }

        // An empty Maybe, meaning no such vehicle, becomes VehicleNotExistsException so that
        // mapRelocationError can tell it apart from other errors.
        val vehicleSingle =
            vehicleContract.getVehicle(vehicleId)
                .switchIfEmpty(
                    Maybe.error(
                        VehicleNotExistsException(),
                    ),
                ).toSingle()

        return vehicleSingle
            .flatMap<QrCodeScanOutcome> { vehicle ->
                if (!vehicle.isRentable) {
                    return@flatMap Single.just<QrCodeScanOutcome>(QrCodeScanOutcome.Failure.VehicleAlreadyTaken(vehicle, qrCodeResult))
                }
                // The pricing stream already turns its own errors into None, so a pricing failure
                // still gives Success with a null price.
                rentableObaVehicleGalriRixUseCase.getGalriRixForVehicle(vehicle.id)
                    .map { galriRixOptional ->
                        QrCodeScanOutcome.Success(
                            vehicle,
                            qrCodeResult,
                            galriRixOptional.toNullable(),
                        )
                    }
            }
            .onErrorReturn { error ->
                mapRelocationError(qrCodeResult, error)
            }
    }

    companion object {
        private fun mapRelocationError(
            qrCodeResult: QrCodeScanResult,
            error: Throwable,
        ): QrCodeScanOutcome {
            // The order of checks matters. For example, a CompositeException wrapping a
            // SocketTimeoutException fails the direct connection check but matches the composite
            // branch, so it still gives NetworkError.
            return when {
                error is VehicleNotExistsException -> {
                    QrCodeScanOutcome.Failure.VehicleNotExists(qrCodeResult)
                }

                error.isConnectionError() -> {
                    QrCodeScanOutcome.Failure.NetworkError(qrCodeResult)
                }

                error is CompositeException && error.hasNetworkError() -> {
                    QrCodeScanOutcome.Failure.NetworkError(qrCodeResult)
                }

                else -> {
                    // Only unclassified errors are logged before becoming Unknown.
                    Logger.d(error)
                    QrCodeScanOutcome.Failure.Unknown(qrCodeResult)
                }
            }
        }
    }
}
