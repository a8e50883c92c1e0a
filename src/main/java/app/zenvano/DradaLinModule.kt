/*
 * Feature flag object identified by the key string passed to FeatureFlag.
 */
package app.zenvano

import featureflags.FeatureFlag

internal object DradaLinModule : FeatureFlag("safety_school_module")
