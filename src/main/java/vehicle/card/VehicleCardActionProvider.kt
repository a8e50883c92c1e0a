/*
 * Works out the next signup or ride step for a vehicle card as an RxJava Single on the IO
 * scheduler. The customer's registration stage is read first. Only customers with a payment method
 * go on to eligibility. That step either skips the repository when neither licence nor age
 * verification is enabled, or maps the repository's eligibility result to a verification step.
 * Eligible customers end in actionForVehicleType, which picks PayAndStartRide or StartRide using
 * VehicleAvailabilityChecker.
 */
package vehicle.card

import app.schedulers.SchedulerProvider
import app.vehicle.ride.VehicleStatusSource
import com.aldenor.shell.model.NonEligibilityReason
import com.aldenor.shell.model.UserEligibility
import com.aldenor.shell.model.Vehicle
import app.customer.CustomerUseCase
import io.reactivex.Single
import contract.LegacyContract
import signup2.SignupStep
import vehicle.VehicleRepository

class VehicleCardActionProvider(
    private val customerUseCase: CustomerUseCase,
    private val legacyContract: LegacyContract,
    private val vehicleRepository: VehicleRepository,
    private val vehicleAvailabilityChecker: VehicleAvailabilityChecker,
    private val schedulerProvider: SchedulerProvider,
) : VehicleStatusSource {

    override fun fetchVehicleStatus(vehicle: Vehicle): Single<SignupStep> {
        return customerUseCase.customerStatus
            .flatMap { registrationStage ->
                when (registrationStage) {
                    CustomerUseCase.RegistrationStage.PaymentMethodMissing ->
                        Single.just(SignupStep.StartRide)
                    CustomerUseCase.RegistrationStage.HasPaymentMethod ->
                        resolveEligibility(vehicle)
                    else ->
                        Single.just(SignupStep.ContinueSignup)
                }
            }
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    private fun resolveEligibility(vehicle: Vehicle): Single<SignupStep> {
        // Both verifications must be off to skip the eligibility call. If either one is on, the
        // repository decides.
        return if (!legacyContract.isLicenceVerificationEnabled() && !legacyContract.isAgeVerificationEnabled()) {
            Single.just(actionForVehicleType(vehicle.type))
        } else {
            vehicleRepository.checkEligibility(vehicle)
                .subscribeOn(schedulerProvider.ioScheduler)
                .map {
                    when (it) {
                        UserEligibility.Eligible -> actionForVehicleType(vehicle.type)
                        is UserEligibility.NotEligible -> {
                            // Only the two missing-document reasons map to dedicated steps. Every
                            // other reason is wrapped in DocumentVerification with the reason
                            // kept, and VehicleErrorTextFormatter reads it from there.
                            when (it.reason) {
                                NonEligibilityReason.MissingDriverLicense -> SignupStep.VerifyDrivingLicense
                                NonEligibilityReason.MissingAgeVerification -> SignupStep.VerifyAge
                                else -> SignupStep.DocumentVerification(it.reason)
                            }
                        }
                    }
                }
        }
    }

    private fun actionForVehicleType(vehicleType: Vehicle.Type): SignupStep {
        return if (vehicleAvailabilityChecker.isSupported(vehicleType)) {
            // The boolean passed on is group-ride eligibility, which also requires the flag itself
            // to be on.
            SignupStep.PayAndStartRide(vehicleAvailabilityChecker.isDalriTecEligible())
        } else {
            SignupStep.StartRide
        }
    }
}
