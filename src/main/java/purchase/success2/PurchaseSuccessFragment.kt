/*
 * Shows the purchase success screen for one article. On view creation it passes the articleId
 * argument to the view model as RenderArticle and plays the intro Lottie after 200 ms. Each render
 * first checks for the PlayAnimationEffect entry animation, then binds titles, price, tender
 * banner, buttons and the success animation from uiState. Clicks go back to the view model's
 * openArticle and onShopClicked. Both timers are tied to disposeOnPause with viewLifecycleOwner.
 */
package purchase.success2

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import app.action.ActionInfo
import app.result.disposeOnPause
import app.result.subscribeConsumer
import app.featureflags2.LayoutIds
import app.featureflags2.ViewIds
import app.ui.snackbar.MviFragment
import app.ui.snackbar.MviView
import com.airbnb.lottie.LottieAnimationView
import com.aldenor.octopus.widget.OctopusText
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import com.aldenor.octopus.widget.button.OctopusButtonSecondary
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.viewModel

class PurchaseSuccessFragment : MviFragment<PurchaseSuccessEvent, PurchaseSuccessState>() {

    companion object {}

    override val layoutRes: Int = MviView.Requirements.requireNonZero(LayoutIds.fragmentPurchaseSuccess)

    /**
     * Koin resolves the view model lazily through the viewModel() delegate on first access.
     */
    override val viewModel: PurchaseSuccessViewModel by viewModel()

    override fun onViewReady(bundle: Bundle?) {

        // If arguments are present they must hold articleId, because the !! throws on null;
        // RenderArticle only stores the id, and the article itself is loaded in the view model's
        // release().
        arguments?.let { args ->
            val articleId = args.getString("articleId", null)
            viewModel.sendEvent(PurchaseSuccessEvent.RenderArticle(articleId!!))
        }

        // The timer emits on the main thread, and the view?. lookup skips the intro animation if
        // the view is already gone when it fires.
        Observable.timer(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribeConsumer {
            view?.findViewById<LottieAnimationView>(ViewIds.introAnimation)?.playAnimation()
        }.disposeOnPause(viewLifecycleOwner)

    }

    /**
     * The animation check runs before binding, so both work from the same state instance.
     */
    override fun render(state: PurchaseSuccessState) {

        animateIn(state)
        bindUiState(state)

    }

    private fun animateIn(state: PurchaseSuccessState) {

        // This only runs while the state carries PlayAnimationEffect, which applyArticleState sets
        // together with uiState; ClearEvent resets it to null.
        if (state.event == PurchaseSuccessEffect.PlayAnimationEffect) {
            // After 700 ms the MotionLayout moves to its end state, and the lambda fades the
            // content container to full alpha over 200 ms.
            Observable.timer(700, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribeConsumer {

                view?.findViewById<MotionLayout>(ViewIds.motionLayout)?.let { layout ->

                    layout.transitionToEnd {
                        view?.findViewById<LinearLayout>(ViewIds.contentContainer)?.let { content ->
                            content.animate().alpha(1.0f).setDuration(200)
                        }
                    }
                }
            }.disposeOnPause(viewLifecycleOwner)

        }

    }

    /**
     * The banner is shown only for a non-null actionInfo; when it is null the banner is GONE and
     * its child views are left as they were.
     */
    private fun bindTenderBanner(actionInfo: ActionInfo?, view: View) {
        view.findViewById<View>(ViewIds.tenderBanner).apply {
            visibility = actionInfo?.let {
                View.VISIBLE
            } ?: View.GONE

            actionInfo?.let { info ->

                findViewById<CardView>(ViewIds.tenderBannerCard).apply {
                    // Clickability, focus and the click indicator all follow whether onClick is
                    // set, so a banner without an action looks and acts static.
                    isClickable = info.onClick != null
                    isFocusable = info.onClick != null
                    setOnClickListener {
                        info.onClick?.invoke()
                    }
                }

                findViewById<ImageView>(ViewIds.tenderBannerIcon).apply {
                    // requireContext throws if the fragment is detached when this binds.
                    setImageDrawable(ContextCompat.getDrawable(requireContext(), info.iconResId))
                }

                findViewById<OctopusText>(ViewIds.tenderBannerText).text = info.text

                findViewById<View>(ViewIds.tenderBannerClickIndicator).apply {
                    visibility = if (info.onClick != null) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * Binding does nothing while uiState is still null, as in the initial state, or when the view
     * no longer exists.
     */
    private fun bindUiState(state: PurchaseSuccessState) {
        state.uiState?.let { uiState ->

            val view = view ?: return

            view.findViewById<OctopusText>(ViewIds.topTitle).text = uiState.topTitle
            view.findViewById<OctopusText>(ViewIds.articleTitle).text = uiState.articleTitle
            view.findViewById<TextView>(ViewIds.articlePrice).text = uiState.articlePrice

            bindTenderBanner(uiState.tenderBanner, view)

            // openArticle only navigates once the view model has loaded selectedArticle; before
            // that a tap does nothing.
            view.findViewById<OctopusButtonSecondary>(ViewIds.secondaryButton).setOnClickListener {
                viewModel.openArticle()
            }

            view.findViewById<OctopusButtonPrimary>(ViewIds.ctaButton).apply {
                text = uiState.ctaText
                setOnClickListener {
                    viewModel.onShopClicked()
                }
            }

            // The success animation resource is set again and replayed on every bind with a
            // uiState.
            view.findViewById<LottieAnimationView>(ViewIds.successAnimation)?.apply {
                setAnimation(uiState.lottieAnimation.resId)
                playAnimation()
            }

        }
    }

}
