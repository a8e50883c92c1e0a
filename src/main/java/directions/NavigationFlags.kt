package directions

import app.featureflags2.SolteTecFeature
import featureflags.FeatureFlag

/** The in-app navigation's flags: the map header is the in-app navigation's entry on the map. */
object NavigationFlags {
    val MAP_HEADER_FLAG: FeatureFlag = SolteTecFeature
}
