package siftintegration

import featureflags.FeatureFlag

/**
 * Whether the fraud-signal integration (Sift) runs; off while no value is known.
 */
object SiftIntegrationFlag : FeatureFlag(key = "sift_integration", defaultValue = false)
