/*
 * Holds the ride services once and builds a new use case object on each call, combining them with
 * per-call arguments such as the vehicle, pricing id, tracking flag or end-ride overrides. Nothing
 * is cached, so two calls never share an instance. Each builder gets exactly one of two ride
 * services. The payment, DalriTec start and destination builders get startRideDataSource together
 * with preAuthPaymentDataSource, and the other eight get rideDataSource.
 */
package app.ride4

import app.ride5.ActiveRideUseCase
import app.ride5.EndRidePictureUseCase
import app.ride5.EndRideUseCase
import app.ride5.DalriTecPauseUseCase
import app.ride5.DalriTecStartUseCase
import app.ride5.ParkingUseCase
import app.ride5.PaymentUseCase
import app.ride5.RadarUseCase
import app.ride5.RideStartUseCase
import app.ride5.RideUnlockUseCase
import app.ride5.SingleRideStartUseCase
import app.rental.RideRepository
import app.rental.RideStartService
import app.rental.TrackingSource
import app.rental.VehicleRepository
import app.ride.endcamera.ZenvoLiaState
import app.filter.VehicleTypeFilterRepository
import app.location.UserLocationRepository
import app.analytics2.VehicleTracker
import com.aldenor.shell.model.Vehicle
import app.convenience.contract.ConvenienceFeeCheckerContract
import payment2.AdyenPaymentState
import galririx.GalriRixContract
import featureflags.FeatureFlagUseCase

/**
 * featureFlagUseCase, vehicleFilterUseCase, endRentalCameraLocationRepository, vehicleContract,
 * galriRixContract and convenienceFeeUseCase reach only the two end-ride builders, and
 * dalriTecTracker reaches only createPaymentUseCase.
 */
class RideUseCaseFactory(
    private val rideDataSource: RideRepository,
    private val startRideDataSource: RideStartService,
    private val locationUseCase: UserLocationRepository,
    private val preAuthPaymentDataSource: AdyenPaymentState,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val rideStateApiErrorMapper: RideStateErrorMapper,
    private val vehicleFilterUseCase: VehicleTypeFilterRepository,
    private val rentalCountUseCase: VehicleRepository,
    private val endRentalCameraLocationRepository: ZenvoLiaState,
    private val rideTracker: RideAnalyticsTracker,
    private val rideRepository: RideStateRepository,
    private val vehicleContract: app.vehiclemap.VehicleRepository,
    private val dalriTecTracker: VehicleTracker,
    private val galriRixContract: GalriRixContract,
    private val convenienceFeeUseCase: ConvenienceFeeCheckerContract
) {

    /**
     * Takes no per-call arguments, so every instance is built from the same three dependencies.
     */
    fun createActiveRideUseCase(): ActiveRideUseCase {
        return ActiveRideUseCase(
            rideDataSource, locationUseCase, rideTracker
        )
    }

    /**
     * All three override flags default to false, so the plain end-ride checks apply unless a
     * caller opts out; fromMandatoryEndRidePicture is fixed to false here, and only
     * createEndRidePictureUseCase lets the caller set it.
     */
    fun createEndRideUseCase(
        vehicle: Vehicle?,
        overrideNpzError: Boolean = false,
        overrideValsaroBikeLockError: Boolean = false,
        ignoreParkingRecognition: Boolean = false
    ): EndRideUseCase {
        return EndRideUseCase(
            vehicle = vehicle,
            fromMandatoryEndRidePicture = false,
            overrideNpzError = overrideNpzError,
            overrideValsaroBikeLockError = overrideValsaroBikeLockError,
            ignoreParkingRecognition = ignoreParkingRecognition,
            locationDataSource = locationUseCase,
            rideStateApiErrorMapper = rideStateApiErrorMapper,
            featureFlagUseCase = featureFlagUseCase,
            rideDataSource = rideDataSource,
            vehicleFilterUseCase = vehicleFilterUseCase,
            endRentalCameraLocationRepository = endRentalCameraLocationRepository,
            rentalCountUseCase = rentalCountUseCase,
            rideTracker = rideTracker,
            vehicleContract = vehicleContract,
            rideRepository = rideRepository,
            galriRixContract = galriRixContract,
            convenienceFeeUseCase = convenienceFeeUseCase
        )
    }

    /**
     * parkingRecognitionImage has no default, so every caller must supply it, even as null, and
     * must name it when skipping the defaulted flags before it.
     */
    fun createEndRidePictureUseCase(
        vehicle: Vehicle?,
        fromMandatoryEndRidePicture: Boolean = false,
        overrideNpzError: Boolean = false,
        overrideValsaroBikeLockError: Boolean = false,
        ignoreParkingRecognition: Boolean = false,
        parkingRecognitionImage: ByteArray?,
        overrideInsufficientParkingInformationError: Boolean = false
    ): EndRidePictureUseCase {
        // Same wiring as createEndRideUseCase, plus the image bytes and the
        // insufficient-parking-information override, but without rideRepository.
        return EndRidePictureUseCase(
            vehicle = vehicle,
            fromMandatoryEndRidePicture = fromMandatoryEndRidePicture,
            overrideNpzError = overrideNpzError,
            overrideValsaroBikeLockError = overrideValsaroBikeLockError,
            ignoreParkingRecognition = ignoreParkingRecognition,
            locationDataSource = locationUseCase,
            rideStateApiErrorMapper = rideStateApiErrorMapper,
            featureFlagUseCase = featureFlagUseCase,
            rideDataSource = rideDataSource,
            vehicleFilterUseCase = vehicleFilterUseCase,
            endRentalCameraLocationRepository = endRentalCameraLocationRepository,
            rentalCountUseCase = rentalCountUseCase,
            rideTracker = rideTracker,
            vehicleContract = vehicleContract,
            imageBytes = parkingRecognitionImage,
            overrideInsufficientParkingInformationError = overrideInsufficientParkingInformationError,
            galriRixContract = galriRixContract,
            convenienceFeeUseCase = convenienceFeeUseCase
        )
    }

    /**
     * Builds a DalriTecPauseUseCase despite the method name; rideRepository is supplied as its
     * group-ride repository.
     */
    fun createRideLockUseCase(vehicle: Vehicle): DalriTecPauseUseCase {
        // Passes rideRepository, which createRideUnlockUseCase leaves out; vehicle is required
        // here but nullable for unlock.
        return DalriTecPauseUseCase(
            vehicle = vehicle,
            rideDataSource = rideDataSource,
            rideStateApiErrorMapper = rideStateApiErrorMapper,
            rideTracker = rideTracker,
            rideRepository = rideRepository
        )
    }

    fun createRideUnlockUseCase(vehicle: Vehicle?): RideUnlockUseCase {
        return RideUnlockUseCase(
            vehicle = vehicle,
            rideDataSource = rideDataSource,
            rideStateApiErrorMapper = rideStateApiErrorMapper,
            rideTracker = rideTracker
        )
    }

    /**
     * skipTracking is passed straight through; this and createParkingUseCase are the only builders
     * that take it.
     */
    fun createStartRideUseCase(vehicle: Vehicle, skipTracking: Boolean): RideStartUseCase {
        return RideStartUseCase(
            vehicle = vehicle,
            rideDataSource = rideDataSource,
            rideStateApiErrorMapper = rideStateApiErrorMapper,
            rideTracker = rideTracker,
            rideRepository = rideRepository,
            skipTracking = skipTracking
        )
    }

    /**
     * vehicle may be null here, unlike in createStartRideUseCase, and the use case gets no ride
     * repository.
     */
    fun createParkingUseCase(vehicle: Vehicle?, skipTracking: Boolean): ParkingUseCase {
        return ParkingUseCase(
            vehicle = vehicle,
            rideDataSource = rideDataSource,
            rideStateApiErrorMapper = rideStateApiErrorMapper,
            rideTracker = rideTracker,
            skipTracking = skipTracking
        )
    }

    /**
     * Payment combines the start-ride service with the pre-auth payment state; dalriTecTracker is
     * passed as its vehicleTracker.
     */
    fun createPaymentUseCase(vehicle: Vehicle, pricingId: String?): PaymentUseCase {
        // Of the three start-and-pay builders, only this one also gets locationUseCase,
        // rideRepository and both trackers, and it shares rentalCountUseCase with
        // createDestinationUseCase.
        return PaymentUseCase(
            vehicle = vehicle,
            pricingId = pricingId,
            startRideDataSource = startRideDataSource,
            preAuthPaymentDataSource = preAuthPaymentDataSource,
            locationUseCase = locationUseCase,
            rentalCountUseCase = rentalCountUseCase,
            rideStateApiErrorMapper = rideStateApiErrorMapper,
            rideRepository = rideRepository,
            rideAnalyticsTracker = rideTracker,
            vehicleTracker = dalriTecTracker
        )
    }

    /**
     * Arguments are positional, so their order must match DalriTecStartUseCase's constructor:
     * vehicle, pricing id, start service, pre-auth payment state, error mapper, ride repository.
     * It gets no tracker and no rental counts.
     */
    fun createDalriTecStartUseCase(vehicle: Vehicle, pricingId: String?): DalriTecStartUseCase =
        DalriTecStartUseCase(vehicle, pricingId, startRideDataSource, preAuthPaymentDataSource, rideStateApiErrorMapper, rideRepository)

    fun createRadarUseCase(
        vehicle: Vehicle,
        pricingId: String?,
        source: TrackingSource,
        radarId: String?
    ): RadarUseCase {
        // source and radarId come from the caller and are passed through unchanged; radarId may be
        // null.
        return RadarUseCase(
            vehicle = vehicle,
            pricingId = pricingId,
            rideDataSource = rideDataSource,
            locationDataSource = locationUseCase,
            rideStateApiErrorMapper = rideStateApiErrorMapper,
            rideTracker = rideTracker,
            source = source,
            radarId = radarId
        )
    }

    fun createDestinationUseCase(
        vehicle: Vehicle,
        hasSelectedDestination: Boolean,
        pricingId: String?
    ): SingleRideStartUseCase {
        // Builds a SingleRideStartUseCase despite the method name. hasSelectedDestination is
        // passed through, and unlike createPaymentUseCase it gets neither the ride repository nor
        // the location source.
        return SingleRideStartUseCase(
            vehicle = vehicle,
            hasSelectedDestination = hasSelectedDestination,
            pricingId = pricingId,
            startRideDataSource = startRideDataSource,
            preAuthPaymentDataSource = preAuthPaymentDataSource,
            rentalCountUseCase = rentalCountUseCase,
            rideStateApiErrorMapper = rideStateApiErrorMapper,
            rideTracker = rideTracker
        )
    }
}
