package com.aldenor.legacy.ui.map

import com.gojuno.koptional.b
import com.jakewharton.rxrelay2.c
import com.aldenor.octopus.component.bottomsheet.BottomSheet
import com.aldenor.octopus.component.bottomsheet.BottomSheetAction
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.util.ErrorLogger
import com.aldenor.shell.util.StateHolder
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit
import org.reactivestreams.Publisher

internal class GallaRoViewModel {

  object DismissSheet : (BottomSheet) -> Unit {
    override fun invoke(sheet: BottomSheet) {
      sheet.dismiss()
    }
  }

  object BooleanIdentity : (Boolean) -> Boolean {
    override fun invoke(value: Boolean): Boolean = value
  }

  object PricingErrorLogger : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
      ErrorLogger.logNonFatal(t, "Fetching and displaying pricing at a best effort approach")
    }
  }

  /**
   * Keeps only the Boolean from a pairing with a Long, such as a timer tick, and drops the Long.
   */
  object SecondBooleanSelector : BiFunction<Long, Boolean, Boolean> {
    override fun apply(first: Long, second: Boolean) = second
  }

  object RingBellErrorLogger : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
      ErrorLogger.logNonFatal(t, "Failing to ring bell is non-fatal issue")
    }
  }

  class SubscribeAndTrack(private val model: GallaRoViewModel) : () -> Unit {
    override fun invoke() {
      // Only errors are logged; results are ignored, and the subscription is released when the
      // screen pauses.
      val disposable = model.trackGallaRoScreenViewUseCase
        .execute()
        .subscribe(
          { doNothing() },
          BestEffortErrorLogger)
      model.disposeOnPauseOf(disposable)
    }

    private fun doNothing() {}

    private object BestEffortErrorLogger : (Throwable) -> Unit {
      override fun invoke(t: Throwable) {
        ErrorLogger.logNonFatal(t, "Best effort operation")
      }
    }
  }

  // Retries after an error while the current ride state accepts it, waiting between attempts
  // and flagging the final attempt before giving up.
  class RetryOnRideError(
    private val maxRetryCount: Int,
    private val model: GallaRoViewModel
  ) : (Flowable<Throwable>) -> Publisher<*> {
    /**
     * Each error is checked against the first emitted ride state; errors that state does not
     * accept are rethrown and end the stream without retrying.
     */
    override fun invoke(errorFlowable: Flowable<Throwable>): Publisher<*> = errorFlowable
        .v { error ->
          model.getRideStateStream()
            .firstOrError()
            .E { rideState ->
              if (model.isEndRideErrorState(error, rideState)) error else throw error
            }
        }
        .d0(Flowable.range(1, maxRetryCount + 1)) { error: Throwable, retryCount: Int ->
          when {
            retryCount > maxRetryCount -> throw error // Exceeded retries, bubble up the error
            // Raised only once, on the last attempt that is still retried.
            retryCount == maxRetryCount -> model.valsaroBikeLockErrorUseCase.update(true)
          }
          retryCount
        }
        .p {
          // Each accepted error waits model.delay milliseconds on the provider's scheduler before
          // the next attempt.
          Flowable.X(model.delay, TimeUnit.MILLISECONDS,
            model.schedulerProvider.scheduler())
        }
  }

  class GallaRoRelaysImpl : GallaRoRelays {
    private val endRideErrorRelay = c.f<EndRideError>()
    private val vehicleOptionalRelay = c.f<b<Vehicle>>()
    private val ridIdRelay = c.f<String>()
    private val parkingSpotRelay = c.f<String>()
    private val vehicleRelay = c.f<Vehicle>()
    /**
     * Unlike the other members this is a StateHolder, not a relay from c.
     */
    private val bottomSheetState = StateHolder<BottomSheetAction>()
    private val backToScanRelay = c.f<Unit>()

    override fun getEndRideErrorRelay(): c<EndRideError> = endRideErrorRelay

    override fun getVehicleOptionalRelay(): c<b<Vehicle>> = vehicleOptionalRelay

    override fun getRideIdRelay(): c<String> = ridIdRelay

    override fun getParkingSpotRelay(): c<String> = parkingSpotRelay

    override fun getVehicleRelay(): c<Vehicle> = vehicleRelay

    override fun getBottomSheetRelay(): StateHolder<BottomSheetAction> = bottomSheetState

    override fun getUnitRelay(): c<Unit> = backToScanRelay
  }

  /**
   * Binds a fixed single ride so each new ring-timeout flag yields fresh ViewData.
   */
  class CreateRideUiState(private val singleRide: RideState.GallaRo.SingleRide) : (Boolean) -> ViewData {
    override fun invoke(isVehicleOnRingTimeout: Boolean): ViewData = ViewData(singleRide, isVehicleOnRingTimeout)
  }

  class HandleRideError(private val model: GallaRoViewModel) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
      model.handleRideError(throwable)
    }
  }

  /**
   * True only for a single ride whose id is not the selected one; every other ride state gives
   * false.
   */
  class IsOtherSingleRide(private val gallaRoViewModel: GallaRoViewModel) : (RideState) -> Boolean {
    override fun invoke(rideState: RideState): Boolean =
      rideState is RideState.GallaRo.SingleRide && !gallaRoViewModel.rideIdSelected(rideState.rideDetails.id)
  }
}
