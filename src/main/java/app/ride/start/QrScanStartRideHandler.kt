package app.ride.start

import com.aldenor.shell.model.QrScannerOpenedSource
import com.aldenor.shell.model.QrScannerResult
import com.aldenor.shell.model.Vehicle
import io.reactivex.Completable
import app.ride2.StartRideParameters
import ridetracking.StartRideTracker
import app.schedulers.SchedulerProvider
import startrideapi.StartQrScanRideUseCase
import app.vehicle.ride.VehicleTypeFilter

class QrScanStartRideHandler(
    private val preRideChecksUseCase: PreRideChecksUseCase,
    private val schedulerProvider: SchedulerProvider,
    private val startRideTracker: StartRideTracker,
    private val skipPaymentConfirmationFeatureUseCase: VehicleTypeFilter
) : StartQrScanRideUseCase {

    override fun startRide(params: StartRideParameters): Completable {
        // The tracking flow starts when startRide is called, before anything subscribes to the
        // returned Completable.
        startRideTracker.startNewStartElvoZo()
        // The pre-ride checks run on the IO scheduler, whichever thread subscribes.
        return preRideChecksUseCase.execute(params).subscribeOn(schedulerProvider.ioScheduler)
    }

    override fun startRideFromQrScan(successQrScannerResult: QrScannerResult.Success): Completable {
        // Skipping payment confirmation needs both conditions: the vehicle is an e-bike and the
        // filter supports that type.
        val isEbikeSkipPaymentEnabled = successQrScannerResult.vehicle.type == Vehicle.Type.EBIKE &&
            skipPaymentConfirmationFeatureUseCase.isSupported(successQrScannerResult.vehicle.type)

        return startRide(
            params = StartRideParameters(
                vehicle = successQrScannerResult.vehicle,
                isDalriTec = successQrScannerResult.qrScannerOpenedSource == QrScannerOpenedSource.GROUP_RIDE,
                ignoreHowToForRepeatingUser = successQrScannerResult.vehicle.type == Vehicle.Type.SCOOTER || isEbikeSkipPaymentEnabled,
                withNavigation = successQrScannerResult.qrScannerOpenedSource == QrScannerOpenedSource.IN_APP_NAVIGATION,
                isFromQrScanner = true,
                isTwoStepsStartRide = successQrScannerResult.isTwoStepsStartRide,
                isSkipPaymentConfirmationForEbikes = isEbikeSkipPaymentEnabled
            )
        )
    }
}
