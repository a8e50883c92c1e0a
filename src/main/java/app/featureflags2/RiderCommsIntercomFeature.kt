/*
 * Declares the feat013_ridercomms_intercom flag; NavigationConfigImpl.isIntercomEnabled checks it.
 */
package app.featureflags2

import featureflags.FeatureFlag

object RiderCommsIntercomFeature : FeatureFlag("feat013_ridercomms_intercom")
