/*
 * Runs the checkout step of the package purchase, where the payment is confirmed with Stripe. On
 * each resume it passes the navigation-argument secret to the view model and subscribes to three
 * of its streams: client secrets, checkout errors and navigation events. Each subscription is
 * disposed on pause and rebuilt on the next resume. When a client secret arrives, a dialog asks
 * the user to authorize, and its yes button starts Stripe's payment confirmation from this
 * fragment. The outcome comes back through onActivityResult, where Stripe decodes it and it is
 * reported to the view model as either a Confirmed action or a Failed action.
 */
package com.aldenor.app.ui.shop.packages.checkout

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentIntentResult
import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.aldenor.app.R
import com.aldenor.app.databinding.FragmentPackagesCheckoutBinding
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.app.ui.shop.packages.checkout.PackagesCheckoutViewModel.Action
import com.aldenor.app.ui.shop.packages.checkout.PackagesCheckoutViewModel.ErrorType
import com.aldenor.app.utils.AnalyticsEvent
import com.aldenor.app.utils.AnalyticsTracker
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.ActivityUtils
import com.aldenor.ui.util.navigate
import com.aldenor.ui.util.show
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * Checkout fragment. Hosts the payment authorization flow
 */
class PackagesCheckoutFragment : BaseFragment() {
    override val viewModel: PackagesCheckoutViewModel by inject()
    /**
     * The same instance starts the confirmation from the dialog and later decodes its result in
     * onActivityResult.
     */
    private val stripe: Stripe by inject()

    /** Inflates the layout and binds the view model */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentPackagesCheckoutBinding.inflate(
            inflater,
            container,
            false
        )
        binding.vm = viewModel
        return binding.root
    }

    /** Called when this fragment resumes. Subscribes to reactive streams */
    override fun onResume() {
        super.onResume()

        // set parameters passed through navigation graph
        arguments?.let {
            // This runs on every resume, not just the first, so the view model can receive the
            // same secret more than once. A null secret sends nothing.
            val args = PackagesCheckoutFragmentArgs.fromBundle(it)
            args.secret?.let { secret ->
                viewModel.input.secret.accept(secret)
            }
        }

        // once the client secret arrives, ask the user to authorize the payment
        viewModel.output.clientSecret.subscribe { secret ->
            show(
                titleTextId = R.string.authorize_payment_title,
                descriptionTextId = R.string.authorize_payment_authorization_needed_description,
                cancelTextId = R.string.cancel_cta,
                yesTextId = R.string.authorize_payment_view_cta,
                yesFunction = {
                    stripe.confirmPayment(
                        this,
                        ConfirmPaymentIntentParams.create(secret)
                    )
                }
            )
        }.disposeOnPause()

        // show checkout errors in a dialog and track them
        viewModel.output.checkoutError.subscribe { errorType ->
            show(
                titleTextId = errorType.title,
                descriptionTextId = errorType.description,
                yesTextId = R.string.ok_cta,
                yesFunction = { navigateBackOnSuccess(errorType) }
            )
            // The event is tracked as soon as the error is emitted, before the user answers the
            // dialog.
            AnalyticsTracker.track(AnalyticsEvent.ShopError)
        }.disposeOnPause()

        // subscribe to navigation changes and act based on them
        viewModel.navigator.subscribe { event ->
            when (event) {
                is AppNavigationEvent.OpenSettingsEvent -> {
                    navigate(
                        this,
                        PackagesCheckoutFragmentDirections.actionToPaymentActivity()
                    )
                }
                is AppNavigationEvent.ArticleReadEvent -> {
                    navigate(
                        this,
                        PackagesCheckoutFragmentDirections.actionToArticleFragment(event.articleId)
                    )
                }
                is AppNavigationEvent.WebViewEvent -> {
                    activity?.let { activity ->
                        ActivityUtils.openSite(activity, event.siteToOpen)
                    }
                }
                is AppNavigationEvent.RefreshEvent -> {
                    // A refresh request closes this screen by popping the back stack, rather than
                    // reloading it.
                    findNavController().popBackStack()
                }
            }
        }.disposeOnPause()
    }

    /** Called when this fragment's view is destroyed */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun navigateBackOnSuccess(error: ErrorType) {
        // The error dialog's OK button leads here. The guard pops only while the fragment is still
        // attached and still at the checkout destination, and only for error types marked as
        // success. A dialog that is answered after the user has moved on therefore cannot pop some
        // other screen.
        if (isAdded && findNavController().currentDestination?.id == R.id.shopCheckoutFragment && error.isSuccess) {
            findNavController().popBackStack()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            // The callback turns the decoded result into Confirmed, carrying the payment intent
            // id, or into Failed if decoding reports an exception.
            stripe.onPaymentResult(requestCode, data, object : ApiResultCallback<PaymentIntentResult> {
                override fun onSuccess(result: PaymentIntentResult) {
                    viewModel.input.actions.accept(Action.Confirmed(result.intent.id))
                }

                override fun onError(e: Exception) {
                    Timber.d(e)
                    viewModel.input.actions.accept(Action.Failed)
                }
            })
        } else {
            // When no result Intent comes back at all, the payment is reported as failed.
            viewModel.input.actions.accept(Action.Failed)
        }
    }
}
