/*
 * Starts a ride from a successful QR scan. It builds start-ride parameters from the scanned
 * vehicle and the screen the scanner was opened from, then runs the start-ride use case on the IO
 * scheduler.
 */
package app.ride.start

import com.aldenor.shell.model.QrScannerOpenedSource
import com.aldenor.shell.model.QrScannerResult
import com.aldenor.shell.model.Vehicle
import io.reactivex.Completable
import app.ride2.StartRideParameters
import usage.UsageScreen
import app.schedulers.SchedulerProvider
import app.ride.contract.QrScanContract
import app.vehicle.ride.VehicleTypeFilter

internal class QrScanStartRideHandler(
    private val startRideUseCase: StartRideUseCase,
    private val schedulers: SchedulerProvider,
    private val usageScreen: UsageScreen,
    private val vehicleTypeFilter: VehicleTypeFilter
) : QrScanContract {

    override fun startRide(params: StartRideParameters): Completable {
        // Runs when startRide is called, even if the returned Completable is never subscribed.
        // subscribeOn moves only the use case's work onto IO.
        usageScreen.startNewStartElvoZo()
        return startRideUseCase.startRide(params).subscribeOn(schedulers.ioScheduler)
    }

    override fun startRideFromQrScan(successQrScannerResult: QrScannerResult.Success): Completable {
        // True only for an EBIKE whose type the filter supports. A supported EBIKE sets both
        // ignoreHowToForRepeatingUser and isSkipPaymentConfirmationForEbikes. An unsupported EBIKE
        // sets neither, and a SCOOTER sets only the first.
        val isEbikeSkipPaymentEnabled = successQrScannerResult.vehicle.type == Vehicle.Type.EBIKE &&
            vehicleTypeFilter.isSupported(successQrScannerResult.vehicle.type)

        // isDalriTec is true only when the scanner was opened from GROUP_RIDE, and withNavigation
        // only when it was opened from IN_APP_NAVIGATION.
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
