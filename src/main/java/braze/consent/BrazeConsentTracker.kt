/*
 * Forwards marketing-consent choices to an analytics tracker. A single permission change becomes
 * either the opt-out flag or one super property, while updateConsents writes the opt-out flag and
 * then four fixed consent properties.
 */
package braze.consent

import app.analytics2.AnalyticsTracker
import consent.MarketingConsent

class BrazeConsentTracker(
	private val brazeTracker: AnalyticsTracker,
) {
	
	fun trackPermission(permission: MarketingConsent, enabled: Boolean) {
		val brazeId = permission.brazeId
		// Email always drives setOptOut with enabled passed unchanged, even if it has a brazeId;
		// any other consent is sent as a super property keyed by its brazeId only when that id is
		// non-empty, otherwise nothing is tracked.
		when {
			permission == MarketingConsent.Email -> brazeTracker.setOptOut(enabled)
			!brazeId.isNullOrEmpty() -> brazeTracker.setSuperProperties(mapOf(brazeId to enabled))
		}
	}
	
	/**
	 * Sets the opt-out flag and then the individual consent properties.
	 */
	fun updateConsents(
		optedOut: Boolean,
		pushEnabled: Boolean,
		productUpdatesEnabled: Boolean = true,
		serviceInfoEnabled: Boolean = true,
		userResearchEnabled: Boolean = true,
	) {
		brazeTracker.setOptOut(optedOut)
		brazeTracker.setSuperProperties(
			mapOf(
				"product-updates" to productUpdatesEnabled,
				"service-info" to serviceInfoEnabled,
				"marketing-push" to pushEnabled,
				"user-research" to userResearchEnabled,
			),
		)
	}
	
}
