/*
 * Shows one package's detail screen, bound to a view model fetched from Koin. Each time the
 * fragment resumes, it reads the optional article id from its navigation arguments and pushes it
 * into the view model's input. It then subscribes to three view model streams: navigation events,
 * an active-subscription signal and an article-not-found signal. These streams drive navigation to
 * the article or back up, a custom dialog that offers the subscription details, and an alert whose
 * OK button leaves the screen.
 */
package com.aldenor.app.ui.shop.packages.detail

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import androidx.navigation.fragment.findNavController
import com.aldenor.app.R
import com.aldenor.app.databinding.FragmentPackageDetailBinding
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.app.utils.ErrorConsumer
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.NavigationUtils
import org.koin.android.ext.android.getKoin

class PackageDetailFragment : BaseFragment() {
    /**
     * Resolved lazily on first access, so the Koin lookup happens when onCreateView first binds
     * it, and the same instance then serves the rest of the fragment's life.
     */
    override val viewModel by lazy { getKoin().get<PackageDetailViewModel>() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = FragmentPackageDetailBinding.inflate(inflater, container, false)
        view.vm = this.viewModel
        return view.root
    }

    override fun onResume() {
        super.onResume()

        // Arguments are read here rather than in onCreateView, so the article id is pushed to the
        // view model again on every resume; a null bundle or a null articleId sends nothing.
        arguments?.let {
            val arguments = PackageDetailFragmentArgs.fromBundle(it)
            arguments.articleId?.let {
                this.viewModel.input.articleId.accept(it)
            }
        }

        // These subscriptions are made again on each resume and passed to disposeOnPause;
        // navigation events of any other type fall through the when without action.
        this.viewModel.navigator
            .subscribe({
                when (it) {
                    is AppNavigationEvent.ArticleShareEvent -> {
                        NavigationUtils.navigate(this, PackageDetailFragmentDirections.openArticleFragment(it.articleId))
                    }
                    is AppNavigationEvent.RefreshEvent -> {
                        this.findNavController().navigateUp()
                    }
                }
            }, ErrorConsumer)
            .disposeOnPause()

        this.viewModel.output.activeSubscription.subscribe({
            this.showActiveSubscriptionDialog()
        }, ErrorConsumer)
            .disposeOnPause()

        this.viewModel.output.articleNotFound.subscribe({
            AlertDialog.Builder(requireContext(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog)
                .setTitle(R.string.shop_details_article_not_found_title)
                .setMessage(R.string.shop_details_article_not_found_description)
                .setPositiveButton(R.string.ok_cta, { _, _ ->
                    this.navigateUpToShopDetail()
                })
                .show()
        }, ErrorConsumer)
            .disposeOnPause()
    }

    // Leaves the screen only while the shop detail destination is still the current one
    private fun navigateUpToShopDetail() {
        // isAdded guards findNavController, which needs the fragment attached to its host, because
        // the dialog's OK click may come after the fragment is detached.
        if (this.isAdded) {
            val currentDestinationId = this.findNavController().currentDestination?.id
            if (currentDestinationId == R.id.shopDetailFragment) {
                this.findNavController().navigateUp()
            }
        }
    }

    private fun showActiveSubscriptionDialog() {
        this.requireContext().let { context ->
            var dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_subscription_active_subscription)
            // Clearing the window background leaves only the inflated layout visible, without the
            // default dialog frame.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            dialog.findViewById<Button>(R.id.subscriptionActiveSubDialogDismissButton).setOnClickListener {
                dialog.dismiss()
            }

            // Navigation is issued before the dialog is dismissed, and both use the dialog
            // captured in this closure.
            dialog.findViewById<Button>(R.id.subscriptionActiveSubDialogSeeSubButton).setOnClickListener {
                NavigationUtils.navigate(this, PackageDetailFragmentDirections.openSubscriptionDetailsActivity())
                dialog.dismiss()
            }

            dialog.show()
        }
    }
}
