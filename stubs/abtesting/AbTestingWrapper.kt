// Stand-in for the A/B testing SDK's wrapper (abtesting.AbTestingWrapper), which no registry serves: it sends nothing,
// and puts the rider in no test's variant.
package abtesting

import app.abtesting.ExperimentFlag

open class AbTestingWrapper {
    open fun track(eventKey: String) = Unit

    open fun getVariant(key: String): String? = null

    open fun activate(flag: ExperimentFlag) = Unit

    open fun variantOf(flag: ExperimentFlag): String? = getVariant(flag.key)
}
