/*
 * Collects a payment card in Stripe's card widget and hands its parameters to the injected view
 * model, which drives the rest of the payment flow. Layout and view model are bound in
 * onCreateView. onViewCreated passes the payment info from the navigation arguments, wires card
 * validity, CTA clicks and the stream that starts the Stripe flow. onResume subscribes to
 * navigation events, the enabled state and errors. Results come back through onActivityResult: a
 * card.io scan fills the widget, and other results go to Stripe's handler, which either confirms
 * the setup through the view model or re-enables the widget and shows a general card error.
 */
package com.aldenor.app.ui.payment.cardinput

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.jakewharton.rxbinding3.view.clicks
import com.stripe.android.Stripe
import com.stripe.android.view.CardValidCallback
import com.stripe.android.view.CardInputWidget
import com.aldenor.app.R
import app.auth3.AuthRepository as AuthenticationManager
import com.aldenor.app.bugreporter.BugReporter
import com.aldenor.app.databinding.FragmentCardInputBinding
import com.aldenor.app.tracking.PaymentTracker
import com.aldenor.app.tracking.SignUpTracker
import com.aldenor.app.tracking.TrackingEventFactory
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.app.ui.payment.PaymentErrorHandler
import app.payment.state.PaymentBannerType as PaymentErrorType
import com.aldenor.app.utils.handleResult
import com.aldenor.app.utils.startStripePayment
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.ActivityUtils
import com.aldenor.ui.util.NavigationUtils
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.android.ext.android.inject

class CardInputFragment : BaseFragment() {

    override val viewModel by inject<CardInputViewModel>()
    private val authentication by inject<AuthenticationManager>()
    private val paymentTracker by inject<PaymentTracker>()
    private val tracker by inject<SignUpTracker>()
    private val bugReporter by inject<BugReporter>()
    private val navArgs by navArgs<CardInputFragmentArgs>()
    private val stripe by inject<Stripe>()

    /**
     * Assigned in onCreateView, so the cardInputWidget and ctaButton getters below throw if read
     * before the view is created.
     */
    private lateinit var binding: FragmentCardInputBinding
    private val cardInputWidget: CardInputWidget get() = binding.cardInputWidget
    private val ctaButton get() = binding.ctaButton

    /**
     * The dialog cannot be cancelled, so only the OK button closes it. onConfirm runs only if the
     * fragment is still added when it is tapped, which keeps navigation off a detached fragment.
     */
    private fun showDepositDialog(onConfirm: () -> Unit) {
        AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog)
            .setTitle(R.string.deposit_dialog_title)
            .setMessage(R.string.deposit_dialog_description)
            .setPositiveButton(R.string.ok_cta) { _, _ ->
                if (isAdded) {
                    onConfirm.invoke()
                }
            }
            .setCancelable(false)
            .show()
    }


    /**
     * Looks up the widget's inner card number field by id and stops quietly if it is absent. After
     * a 300 ms delay it moves focus there and opens the keyboard only when requestFocus succeeds.
     */
    private fun focusCardNumberField() {
        val cardNumberField = cardInputWidget.findViewById<View>(R.id.card_number_edit_text)
        if (cardNumberField == null) return
        cardNumberField.postDelayed({
            cardInputWidget?.let {
                it.clearFocus()
                if (cardNumberField.requestFocus()) {
                    val imm = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(cardNumberField, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }, 300)
    }


    /**
     * Runs only while a context is attached. The extras ask the scanner to keep the app theme,
     * hide its logo, skip the confirmation and manual-entry screens and also read the expiry. The
     * guide is tinted with the accent color.
     */
    private fun launchCardScanner() {
        context?.let { context ->
            val scanIntent = Intent(context, CardIOActivity::class.java)

            scanIntent.putExtra("io.card.payment.useCardIOLogo", false)
            scanIntent.putExtra("io.card.payment.intentSenderIsPayPal", false)
            scanIntent.putExtra("io.card.payment.keepApplicationTheme", true)
            scanIntent.putExtra("io.card.payment.suppressConfirmation", true)
            scanIntent.putExtra("io.card.payment.suppressManual", true)
            scanIntent.putExtra("io.card.payment.hideLogo", true)
            scanIntent.putExtra("io.card.payment.scanExpiry", true)

            scanIntent.putExtra("io.card.payment.guideColor", ContextCompat.getColor(context, R.color.colorAccent))

            startActivityForResult(scanIntent, REQUEST_CODE_SCAN)
        }
    }


    /**
     * Submits the same way as a CTA click: the widget's current card params go to the view model.
     */
    fun onSubmit() {
        viewModel.submitCardParams(cardInputWidget.cardParams)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an Intent that carries the scan extra is treated as a scan. A scan result Intent
        // without that extra falls into the Stripe branch below.
        if (requestCode == REQUEST_CODE_SCAN && data != null && data.hasExtra("io.card.payment.scanResult")) {
            val scanResult = data.getParcelableExtra<CreditCard>("io.card.payment.scanResult")
            scanResult?.let { scanned ->
                if (scanned.cardNumber.isNotBlank()) {
                    cardInputWidget.setCardNumber(scanned.cardNumber)
                }
                if (scanned.isExpiryValid) {
                    cardInputWidget.setExpiryDate(scanned.expiryMonth, scanned.expiryYear)
                }
            }
        } else if (data != null) { // Handle Stripe result
            // On success, the setup intent id and payment method id go to the view model's
            // confirmSetup. On failure, the widget is re-enabled and a general card error is
            // shown.
            stripe.handleResult(
                requestCode, data,
                onSuccess = { setupIntentId, paymentMethodId ->
                    viewModel.cardActions.confirmSetup(
                        setupIntentId,
                        paymentMethodId
                    )
                },
                onFailure = {
                    view?.post {
                        // Posting through view skips this update if the view is already gone.
                        cardInputWidget.setEnabled(true)
                        activity?.let { activity ->
                            PaymentErrorHandler.showError(activity, PaymentErrorType.CREDIT_CARD_GENERAL, paymentTracker)
                        }
                    }
                })
        } else if (requestCode != REQUEST_CODE_SCAN) {
            // A null data Intent from any request other than the scan ends up here: the widget is
            // re-enabled and the general card error is shown.
            view?.post {
                cardInputWidget.setEnabled(true)
                activity?.let { activity ->
                    PaymentErrorHandler.showError(activity, PaymentErrorType.CREDIT_CARD_GENERAL, paymentTracker)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCardInputBinding.inflate(inflater, container, false)
        binding.setVm(viewModel)
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Maps view model navigation events to screens. RefreshEvent pops back. SetFlagEvent shows
        // the deposit dialog first: a false flag leads to the card list, and a true flag tracks a
        // sign-up event, opens the map and finishes the activity. PreselectionResultEvent does the
        // same as the true flag, but skips the dialog and the tracking. OpenPromoEvent opens the
        // scanner.
        addDisposable(
            viewModel.navigator.subscribe { navigationEvent ->
                when (navigationEvent) {
                    is AppNavigationEvent.RefreshEvent -> {
                        findNavController().popBackStack()
                    }
                    is AppNavigationEvent.SetFlagEvent -> if (!navigationEvent.flag) {
                        showDepositDialog {
                            // Navigates only while this fragment is still the current destination,
                            // because the action is defined from cardInputFragment and would not
                            // resolve from another destination.
                            if (findNavController().currentDestination?.id == R.id.cardInputFragment) {
                                val navAction = CardInputFragmentDirections.actionToCardListFragment()
                                NavigationUtils.navigate(this, navAction)
                            }
                        }
                    } else {
                        showDepositDialog {
                            tracker.trackEvent(TrackingEventFactory.create(authentication))
                            val action = CardInputFragmentDirections.actionToMapActivity(null)
                            NavigationUtils.navigate(this, action)
                            ActivityUtils.finishActivity(requireActivity())
                        }
                    }
                    is AppNavigationEvent.PreselectionResultEvent -> {
                        val action = CardInputFragmentDirections.actionToMapActivity(null)
                        NavigationUtils.navigate(this, action)
                        ActivityUtils.finishActivity(requireActivity())
                    }
                    is AppNavigationEvent.OpenPromoEvent -> {
                        launchCardScanner()
                    }
                }
            }
        )

        // The enabled state is applied on the main thread because it touches the widget.
        addDisposable(
            viewModel.output.isCardInputEnabled()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { isEnabled ->
                    cardInputWidget.setEnabled(isEnabled)
                }
        )

        // Errors are shown only while an activity is attached; emissions without one are dropped.
        addDisposable(
            viewModel.output.showErrors()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { paymentErrorType ->
                    activity?.let { PaymentErrorHandler.showError(it, paymentErrorType, paymentTracker) }
                }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setPaymentInfo(navArgs.paymentInfo)

        bugReporter.attachTo(view)

        // Each input change pushes only the overall validity into the view model. The set of
        // invalid fields is ignored.
        cardInputWidget.setCardValidCallback(object : CardValidCallback {
            override fun onInputChanged(isValid: Boolean, invalidFields: Set<CardValidCallback.Fields>) {
                viewModel.cardActions.cardValid().accept(isValid)
            }
        })

        // The widget's cardParams can be null when the entry is incomplete, and that value is
        // passed on unchanged.
        addDisposable(
            ctaButton.clicks().subscribe {
                viewModel.submitCardParams(cardInputWidget.cardParams)
            }
        )
        focusCardNumberField()

        // The view model emits Stripe parameters once the card is submitted. Starting the payment
        // with this fragment routes Stripe's result back into onActivityResult.
        addDisposable(
            viewModel.output.startCardPayment()
                .subscribe { stripeParams ->
                    stripe.startStripePayment(this, stripeParams)
                }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Marks the card.io scan request so onActivityResult can tell it apart from Stripe
         * results. Any other request code with a data Intent goes to Stripe.
         */
        private const val REQUEST_CODE_SCAN = 11
    }
}
