/*
 * Declares the feature flag keyed "email_signup" as a single shared object.
 */
package signup

import featureflags.FeatureFlag

object EmailSignupRoute : FeatureFlag("email_signup")
