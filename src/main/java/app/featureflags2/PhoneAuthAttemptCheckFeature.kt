/*
 * Declares the phone_auth_attempt_check flag with two integer parameters, attempts_allowed and
 * block_hours, each identified by its own key string.
 */
package app.featureflags2

import featureflags.FeatureFlag
import featureflags.FeatureFlagParameter

object PhoneAuthAttemptCheckFeature : FeatureFlag("phone_auth_attempt_check") {

    /**
     * Flag: attempts_allowed
     */
    val attemptsAllowed = FeatureFlagParameter.IntParameter("attempts_allowed")

    /**
     * Flag: block_hours
     */
    val blockHours = FeatureFlagParameter.IntParameter("block_hours")
}
