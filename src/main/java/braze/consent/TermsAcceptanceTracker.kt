/*
 * Tracks a successful terms and privacy policy acceptance on the Registration screen when a
 * provider is chosen, with the city and, for a non-null provider, its tracking extra.
 */
package braze.consent

import app.camera4.AnalyticsScreen
import app.tracker.ProviderCallback
import com.aldenor.termsandprivacypolicy.contract.domain.tracker.Provider

class TermsAcceptanceTracker : AnalyticsScreen(), ProviderCallback {
	
	override val screenName = "Registration"
	
	override fun onProviderSelected(provider: Provider?) {
		track("Terms and Privacy Policy Acceptance Succeeded") {
			putExtra("city", locationTracker.getCityInfoName())
			provider?.let { putExtra("provider", it.trackingExtra) }
		}
	}
	
	companion object
}
