package article.detail.state

import android.app.Dialog
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.navigation5.NavigationController
import app.featureflags2.LayoutIds
import app.featureflags2.ViewIds
import app.ui.snackbar.BackPressListener
import app.ui.snackbar.MviFragment
import app.wallet.WalletDestination
import app.action.ActionInfo
import com.airbnb.lottie.LottieAnimationView
import com.aldenor.octopus.widget.OctopusBadgeText
import com.aldenor.octopus.widget.OctopusNavBar
import com.aldenor.octopus.widget.OctopusText
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import mvi.ScreenLayout

class BenefitsFragment :
    MviFragment<ArticleDetailAction, ArticleDetailState>(),
    BackPressListener {
    override val viewModel: BenefitsViewModel by viewModel()
    private val dialogManager: NavigationController by inject()

    private var adapter: BenefitAdapter? = null

    override val layoutRes: Int = ScreenLayout.of(LayoutIds.benefitsFragment)

    override fun onViewReady(savedInstanceState: Bundle?) {
        arguments?.let {
            val articleId = it.getString("articleId", null)
            val isFakeArticle = it.getBoolean("isFakeArticle", false)
            viewModel.sendEvent(
                event = ArticleDetailAction.RenderArticle(
                    articleId = articleId!!,
                    isFakeArticle = isFakeArticle
                )
            )
        }
        // The adapter exists before the first render so submitList in bindContent has a target;
        // until then the safe call skips it.
        adapter = BenefitAdapter()

        view
            ?.findViewById<OctopusNavBar?>(ViewIds.navBar)
            ?.setNavigationClickListener(::onNavBarClick)

        view
            ?.findViewById<RecyclerView?>(ViewIds.benefitList)
            ?.adapter = adapter
    }

    /**
     * Handles clicks on the navigation icon of the nav bar by sending
     * [ArticleDetailAction.Retry] to the ViewModel.
     */

    private fun onNavBarClick(view: View) {
        viewModel.sendEvent(ArticleDetailAction.Retry)
    }

    private fun onActionClick(actionInfo: ActionInfo, view: View) {
        actionInfo.onClick?.invoke()
    }

    /**
     * Binds the loading state and the article content to the views.
     *
     * This function updates the UI with the article's details, such as title, benefits,
     * price, and validity. It also handles the visibility of the badge and the action banner,
     * and starts the animation.
     *
     * @param state The current [ArticleDetailState] containing the article data to be bound to the UI.
     */

    private fun bindContent(state: ArticleDetailState) {
        view?.apply {
            findViewById<View>(ViewIds.loadingView)
                .visibility = if (state.loading) View.VISIBLE else View.GONE
            findViewById<View>(ViewIds.contentView)
                .visibility = if (!state.loading) View.VISIBLE else View.GONE
            // With no uiState only the loading and content visibility change; the other views keep
            // their last values.
            state.uiState?.let {
                findViewById<TextView>(ViewIds.daysRemaining)
                    .apply {
                        visibility = if (it.daysRemainingText != null) View.VISIBLE else View.GONE
                        text = it.daysRemainingText
                    }
                findViewById<OctopusText>(ViewIds.title)
                    .apply {
                        text = it.title
                    }
                adapter?.submitList(it.benefitItems)
                findViewById<ImageView?>(ViewIds.ticketBackground)
                    ?.apply {
                        setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                it.ticketBackground.resId
                            )
                        )
                    }
                findViewById<TextView>(ViewIds.price)
                    .text = it.price
                findViewById<OctopusText>(ViewIds.originalPrice)
                    .apply {
                        visibility =
                            if (it.originalPrice != null) View.VISIBLE else View.GONE
                        text = it.originalPrice
                        // The strike-through flag is OR-ed in, so binding again leaves it set
                        // once.
                        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    }
                findViewById<TextView>(ViewIds.discount)
                    .apply {
                        visibility =
                            if (it.discount != null) View.VISIBLE else View.GONE
                        text = it.discount
                    }
                findViewById<TextView>(ViewIds.validity)
                    .apply {
                        text = it.validity
                    }
                findViewById<OctopusButtonPrimary>(ViewIds.primaryButton)
                    .apply {
                        text = it.buttonText
                        setOnClickListener(::onBackClick)
                    }

                // The badge is hidden when passTag is null; its style and text are set only when
                // present.
                findViewById<OctopusBadgeText>(ViewIds.badge)
                    .apply {
                        visibility =
                            if (it.passTag != null) View.VISIBLE else View.GONE
                    }
                it.passTag?.let {
                    findViewById<OctopusBadgeText>(ViewIds.badge)
                        .apply {
                            badgeTextType = it.badgeTextType
                            text = it.title
                        }
                }
                bindActionBanner(
                    uiState = it,
                    view = this
                )
                // The animation is set and restarted on every render, not only when the resource
                // changes.
                playLottieAnimation(
                    view = this,
                    resourceId = it.animationResId
                )
            }
        }
    }

    /**
     * Event handler for the primary button click.
     *
     * Sends a [ArticleDetailAction.Refresh] event to the ViewModel.
     *
     * @param view The view that was clicked.
     */

    private fun onBackClick(view: View) {
        viewModel.sendEvent(ArticleDetailAction.Refresh)
    }

    /**
     * Displays a custom dialog with a dismiss button and an action button.
     *
     * The dismiss button closes the dialog; the action button navigates to the
     * [WalletDestination] and then closes the dialog.
     */
    private fun showDialog() {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(LayoutIds.actionDialog)
        // A transparent window background lets the dialog layout's own shape show.
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        dialog
            .findViewById<View>(ViewIds.dialogDismissButton)
            .setOnClickListener {
                dialog.dismiss()
            }
        dialog
            .findViewById<View>(ViewIds.dialogActionButton)
            .setOnClickListener {
                // Navigation happens before dismissing the dialog.
                dialogManager.navigateTo(WalletDestination())
                dialog.dismiss()
            }
        dialog.show()
    }

    override fun onBackPressed(): Boolean {
        viewModel.sendEvent(ArticleDetailAction.Retry)
        // Returning true means the back press is handled here and goes no further.
        return true
    }

    override fun onDestroy() {
        // Dropping the adapter releases it with the fragment; later submits through the safe call
        // do nothing.
        adapter = null
        super.onDestroy()
    }

    private fun handleSideEffects(state: ArticleDetailState) {
        consumeEvent(state) {
            when (it) {
                DialogEvent.DismissEvent -> {
                    showDialogFromEvent()
                }
            }
        }
    }

    private fun showDialogFromEvent() {
        showDialog()
    }

    private fun consumeEvent(
        state: ArticleDetailState,
        onEvent: (DialogEvent) -> Unit
    ) {
        // After the event is handled, Back is sent to the ViewModel, which is expected to clear it
        // so the next render does not show the dialog again.
        state.articleDetailEvent?.let {
            onEvent(it)
            viewModel.sendEvent(
                ArticleDetailAction.Back
            )
        }
    }

    override fun render(state: ArticleDetailState) {
        // Side effects run before binding, so the dialog is requested from the same state that is
        // drawn.
        handleSideEffects(state)
        bindContent(state)
    }

    private fun playLottieAnimation(view: View, resourceId: Int) {
        val animation = view.findViewById<LottieAnimationView?>(ViewIds.animation)
        animation?.setAnimation(resourceId)
        animation?.playAnimation()
    }

    /**
     * Binds the action banner to the views.
     *
     * This function updates the UI with the article's action banner details, such as icon and text.
     * It also handles the visibility of the action banner chevron and sets the banner's click listener.
     *
     * @param uiState The current [ArticleDetailUIState] containing the article data to be bound to the UI.
     * @param view The view to bind the action banner to.
     */
    private fun bindActionBanner(uiState: ArticleDetailUIState, view: View) {
        val actionBanner = uiState.tenderBanner
        view.findViewById<View>(ViewIds.actionBanner).apply {
            visibility = if (actionBanner != null) View.VISIBLE else View.GONE
            actionBanner?.let {
                // The banner takes clicks and focus only when it has an action, and the chevron
                // follows the same rule.
                isClickable = actionBanner.onClick != null
                isFocusable = actionBanner.onClick != null
                setOnClickListener { view ->
                    onActionClick(actionBanner, view)
                }
                findViewById<ImageView>(ViewIds.actionBannerIcon)
                    .setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            actionBanner.iconResId
                        )
                    )
                findViewById<OctopusText>(ViewIds.actionBannerText)
                    .text = actionBanner.text
                findViewById<View>(ViewIds.actionBannerChevron)
                    .visibility =
                    if (actionBanner.onClick == null) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            }
        }
    }
}
