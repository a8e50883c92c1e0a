/*
 * Submits an MD5 hash of the device id at most until a submission is recorded, on the default
 * dispatcher and only while a feature flag is on. A stored non-blank sent value makes submit
 * return an Error without calling the service. A successful submission that returns true stores
 * the hash as sent, so later calls stop there.
 */
package app.ride

import app.coroutines.CoroutineDispatchers
import app.result.TierResult
import app.result.isError
import com.braze.support.StringUtils
import featureflags.FeatureFlagUseCase
import kotlinx.coroutines.withContext
import app.devicefingerprint.DeviceFingerprintFeature
import app.usecase.DeviceFingerprintUseCase
import app.repository.ServiceRepository

class DeviceFingerprintSubmitter(
    private val deviceFingerprintRepository: ServiceRepository,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val dispatcherProvider: CoroutineDispatchers,
) : DeviceFingerprintUseCase {
    override suspend fun submit(): TierResult<Unit> =
        withContext(dispatcherProvider.defaultDispatcher()) {
            val isSent = deviceFingerprintRepository.getSentFingerprint()
            val isEnabled = featureFlagUseCase.isFeatureEnabled(DeviceFingerprintFeature)

            // The message reports isSent as isNullOrBlank, so "isSent:true" means nothing has been
            // stored yet.
            if (!isEnabled || (isSent != null && !isSent.isBlank())) {
                return@withContext TierResult.Error(
                    Throwable("Device Fingerprint feature_flag: $isEnabled, isSent:${isSent.isNullOrBlank()}"),
                )
            }

            val id = StringUtils.getMd5Hash(deviceFingerprintRepository.getDeviceId())

            val result = deviceFingerprintRepository.submitFingerprint(id)
            return@withContext if (result.isError) {
                // An error result carries no data, so it is passed on unchanged
                @Suppress("UNCHECKED_CAST")
                result as TierResult<Unit>
            } else {
                // A non-error result that is not a Success fails here with
                // IllegalArgumentException.
                require(result is TierResult.Success) { "TierResult should be a success" }
                result.data.let {
                    // Only a true result is recorded; false still gives Success(Unit) but leaves
                    // nothing stored, so the next call submits again.
                    if (it) deviceFingerprintRepository.markFingerprintSent(id)
                    TierResult.Success(Unit)
                }
            }
        }
}
