/*
 * Turns route tags into ScreenRoute values that name the activity to start, optionally a fragment,
 * the transition pairs and a Bundle of extras. The three PaymentDestination cases share
 * PaymentActivity and differ by fragment. Both link-card tags open LinkZalvoNoCardActivity and are
 * told apart only by is_confirm_purchase_extra, while ZalvaNorDestination copies its four fields
 * into extras.
 */
package payment.destination

import app.navigation5.DestinationLookup
import app.navigation5.createAlternatePair
import app.navigation5.createDefaultPair
import app.navigation5.toBundle
import app.payment.loading.PaymentLoadingFragment
import checkout.item.PaymentMethodSelectorFragment
import com.aldenor.app.ui.registration.phoneenter.countrycode.CountryCodePickerActivity
import com.aldenor.payment.zalvono.LinkZalvoNoCardActivity
import com.aldenor.payment.zalvono.unlinkNolCard.ZalvaNorActivity
import com.aldenor.payment.ui.PaymentActivity
import destinations.ConfirmLinkZalvoNoCardDestination
import destinations.LinkZalvoNoCardDestination
import destinations.PaymentSourceDestination
import empty.state.NoOpDataSource
import app.payment.methods.RegisteredPaymentMethodsFragment
import routes.Route
import routes.RouteTag
import routes.ScreenRoute

/**
 * Holds no state, so one instance can resolve any number of tags.
 */
class PaymentNavigationMapper : DestinationLookup {

	/**
	 * Most branches test the type with is, but NoOpDataSource is compared by equality. Only the
	 * first matching branch runs, and unmatched tags return null rather than throwing.
	 */
	override fun resolve(destination: RouteTag): Route? {
		return when (destination) {
			is PaymentSourceDestination -> {
				// These string keys are how the opened activity finds the values, so a key renamed
				// here must be renamed where it is read.
				val extras = mapOf(
					"userSource" to destination.userSource,
					"preselectedPaymentMethod" to destination.preselectedPaymentMethod
				)
				// Unlike the other PaymentActivity routes, this one sets no fragmentClass or
				// fragmentTransition; it only starts the activity with the two extras.
				ScreenRoute(
					activityClass = PaymentActivity::class.java,
					transitions = createDefaultPair(),
					extras = extras.toBundle()
				)
			}

			is PaymentDestination.RegisteredPaymentMethodDestination -> ScreenRoute(
				activityClass = PaymentActivity::class.java,
				fragmentClass = RegisteredPaymentMethodsFragment::class.java,
				transitions = createDefaultPair(),
				fragmentTransition = createAlternatePair(),
			)

			is PaymentDestination.PaymentMethodSelectorDestination -> ScreenRoute(
				activityClass = PaymentActivity::class.java,
				fragmentClass = PaymentMethodSelectorFragment::class.java,
				extras = mapOf("isFirstAddition" to destination.isFirstAddition).toBundle(),
				transitions = createDefaultPair(),
				fragmentTransition = createAlternatePair()
			)

			is PaymentDestination.PaymentLoadingDestination ->
				ScreenRoute(
					activityClass = PaymentActivity::class.java,
					fragmentClass = PaymentLoadingFragment::class.java,
					transitions = createDefaultPair(),
					fragmentTransition = createAlternatePair(),
				)

			is LinkZalvoNoCardDestination ->
				ScreenRoute(
					activityClass = LinkZalvoNoCardActivity::class.java,
					transitions = createDefaultPair(),
					extras = mapOf("is_confirm_purchase_extra" to false).toBundle()
				)

			is ConfirmLinkZalvoNoCardDestination ->
				ScreenRoute(
					activityClass = LinkZalvoNoCardActivity::class.java,
					transitions = createDefaultPair(),
					extras = mapOf("is_confirm_purchase_extra" to true).toBundle()
				)

			is ZalvaNorDestination ->
				ScreenRoute(
					activityClass = ZalvaNorActivity::class.java,
					transitions = createDefaultPair(),
					extras = mapOf(
						"nol_card_number" to destination.nolCardNumber,
						"phone_number" to destination.phoneNumber,
						"mobile_code" to destination.mobileCode,
						"is_last_nol_card" to destination.isLastNolCard
					).toBundle()
				)

			// The nol card link's phone number step: its mobile code opens the country code picker.
			NoOpDataSource -> ScreenRoute(activityClass = CountryCodePickerActivity::class.java, transitions = createDefaultPair())

			else -> null
		}
	}
}
