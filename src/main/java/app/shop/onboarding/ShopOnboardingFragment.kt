/*
 * Draws ShopOnboardingState into the onboarding layout. The Koin-provided view model supplies
 * states and receives button and card clicks. render switches between the progress view and the
 * illustration using isLoading. It also switches the pass group and two alternative buttons
 * depending on whether welcomePass is null. bindWelcomePass fills the card only when a pass
 * exists. Click listeners are attached again on every render call.
 */
package app.shop.onboarding

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.featureflags2.LayoutIds
import app.featureflags2.ViewIds
import app.ui.snackbar.MviFragment
import app.ui.snackbar.MviView
import com.aldenor.octopus.widget.OctopusBadgeText
import com.aldenor.octopus.widget.OctopusMedia
import com.aldenor.octopus.widget.OctopusText
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import com.aldenor.octopus.widget.button.OctopusButtonSecondary
import com.aldenor.octopus.widget.button.OctopusButtonTertiary
import org.koin.androidx.viewmodel.ext.android.viewModel
import shop.list.ShopItem

/**
 * Shop onboarding screen: a progress view while loading, otherwise the
 * illustration, plus the welcome pass card when one is available.
 */
class ShopOnboardingFragment : MviFragment<Unit, ShopOnboardingState>() {

    override val layoutRes: Int = MviView.Requirements.requireNonZero(LayoutIds.fragmentShopOnboarding)

    override val viewModel: ShopOnboardingViewModel by viewModel()

    override fun onViewReady(bundle: Bundle?) {
        // no-op
    }

    override fun render(state: ShopOnboardingState) {
        // Skips drawing when the fragment has no view yet or its view is already gone.
        val root: View = view ?: return

        val progress = root.findViewById<View>(ViewIds.progress)
        // Looked up as nullable, so the calls below use safe calls and do nothing if the layout
        // lacks it.
        val illustration = root.findViewById<OctopusMedia?>(ViewIds.illustration)

        val passCard = root.findViewById<View>(ViewIds.welcomePassCard)
        val btnClose = root.findViewById<OctopusButtonTertiary>(ViewIds.tertiaryButton)
        val btnPurchase = root.findViewById<OctopusButtonSecondary>(ViewIds.secondaryButton)
        val btnSupport = root.findViewById<OctopusButtonPrimary>(ViewIds.primaryButton)
        // Example: isLoading true shows progress and hides the illustration. false does the
        // reverse.
        progress.visibility = if (state.isLoading) View.VISIBLE else View.GONE

        illustration?.setMedia(state.illustration)
        illustration?.visibility = if (state.isLoading) View.GONE else View.VISIBLE

        val pass = state.welcomePass
        // With no pass the card is not rebound. It keeps any earlier content, but the pass group
        // is hidden below.
        if (pass != null) {
            bindWelcomePass(
                passCard = passCard,
                pass = pass,
            )
        }
        // Close shows only with a pass and purchase only without one, so exactly one of the two is
        // visible.
        btnClose.visibility = if (pass != null) View.VISIBLE else View.GONE
        btnClose.setOnClickListener { viewModel.onCloseClicked() }

        btnPurchase.visibility = if (pass == null) View.VISIBLE else View.GONE
        // Wired to the same onCloseClicked as the close button.
        btnPurchase.setOnClickListener { viewModel.onCloseClicked() }


        // The support button's visibility is never changed here, so it appears in every state.
        btnSupport.setOnClickListener { viewModel.openSupport() }
        // Shows or hides the whole welcome pass group in step with the close button.
        root.findViewById<View>(ViewIds.welcomePassGroup)
            .visibility = if (pass != null) View.VISIBLE else View.GONE

    }

    /**
     * Fills the welcome pass card and hides the badges and the banner it does not use.
     */
    private fun bindWelcomePass(passCard: View, pass: ShopItem.Pass) {
        val titleView = passCard.findViewById<OctopusText>(ViewIds.title)
        val descriptionView = passCard.findViewById<OctopusText>(ViewIds.description)
        val priceView = passCard.findViewById<TextView>(ViewIds.price)
        val firstTag = passCard.findViewById<OctopusBadgeText>(ViewIds.firstBadge)
        val secondTag = passCard.findViewById<OctopusBadgeText>(ViewIds.secondBadge)
        val originalPriceView = passCard.findViewById<OctopusText>(ViewIds.originalPrice)
        val discountBadge = passCard.findViewById<TextView>(ViewIds.discount)
        val autoRenewBanner = passCard.findViewById<ConstraintLayout>(ViewIds.bannerLayout)

        // A tap on the card is handled by the pass item's own onClick, not by the view model.
        passCard.setOnClickListener { pass.onClick() }

        titleView.text = pass.title
        descriptionView.text = pass.description
        priceView.text = pass.price

        // OR-ing the strike-through flag keeps the existing paint flags when the old price is
        // crossed out.
        if (pass.isOriginalPriceVisible) {
            originalPriceView.visibility = View.VISIBLE
            originalPriceView.text = pass.originalPrice
            originalPriceView.paintFlags =
                originalPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            originalPriceView.visibility = View.GONE
        }

        // The badge shows promotionDiscountPercentage as given, with no formatting here.
        if (pass.isDiscounted) {
            discountBadge.visibility = View.VISIBLE
            discountBadge.text = pass.promotionDiscountPercentage
        } else {
            discountBadge.visibility = View.GONE
        }

        // Both badges and the auto-renew banner are always hidden on this screen, whatever the
        // pass holds.
        firstTag.visibility = View.GONE
        secondTag.visibility = View.GONE
        autoRenewBanner.visibility = View.GONE
    }
}
