package domain

/**
 * Tracks that the contact screen was viewed, and from where.
 */
interface CustomerSupportTracker {
    fun trackContactTierViewed(source: String)
}
