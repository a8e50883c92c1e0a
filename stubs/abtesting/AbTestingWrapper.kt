// Stand-in for the A/B testing SDK's wrapper (abtesting.AbTestingWrapper), which no registry serves: it sends nothing.
package abtesting

open class AbTestingWrapper {
    open fun track(eventKey: String) = Unit
}
