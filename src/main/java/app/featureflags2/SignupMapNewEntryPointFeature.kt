/*
 * Declares the signup_map_new_entry_point flag, passing true as a second constructor argument.
 */
package app.featureflags2

import featureflags.FeatureFlag

object SignupMapNewEntryPointFeature : FeatureFlag("signup_map_new_entry_point", true)
