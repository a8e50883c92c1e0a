/*
 * A bottom sheet that renders CheckoutState and turns user actions and payment activity results
 * into CheckoutIntents for the view model. onViewReady dispatches Initialize built from the
 * fragment arguments. Each render first handles any pending one-shot event, either launching a
 * payment action behind a confirmation dialog or dismissing. It then binds the loading view, the
 * texts, the button and the payment method row. The payment action runs in a separate activity
 * through activityLauncher, and its result is mapped to a PaymentResultReceived intent carrying
 * either success or a typed failure.
 */
package checkout.ui

import android.app.Activity
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.checkout.model.CheckoutInputData
import app.checkout.model.PaymentMethodItem
import app.checkout.model.PaymentResult
import app.resources.R as ResourcesR
import app.resources2.showFragmentAlertDialog
import app.ui.snackbar.MviBottomSheet
import com.adyen.checkout.components.ActionComponentData
import com.adyen.checkout.components.model.payments.response.Action
import com.aldenor.octopus.widget.OctopusText
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import com.aldenor.shell.model.ArticleType
import dialog.showDialog
import mvi.LayoutResource
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.PaymentError
import psd2.CancellationType
import psd2.PaymentHandler
import valmetro.R

internal class CheckoutFragment : MviBottomSheet<CheckoutIntent, CheckoutState>() {

    override val layoutRes = LayoutResource.of(R.layout.fragment_checkout)

    override val viewModel: ValmeTroViewModel by viewModel()
    private val paymentHandler: PaymentHandler by inject()

    /**
     * This is registered as a property initializer because the Activity Result API needs
     * registration before the fragment reaches STARTED; every returned result goes to
     * handlePaymentResult.
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handlePaymentResult(result)
        }

    override fun render(state: CheckoutState) {
        // Events are handled before binding. Consuming one dispatches EventConsumed, so the same
        // event is not acted on again when a later render repeats the state.
        observeCheckoutEvents(state)
        bindState(state)
    }

    private fun bindState(state: CheckoutState) {
        // A state can arrive while no view exists, and then nothing is bound.
        val root = view ?: return
        with(root) {
            findViewById<View>(R.id.loading_view).isVisible = state.isLoading
            // Content shows only when loading is false and a uiState exists. If loading is false
            // and uiState is null, both the loading view and the content are hidden.
            findViewById<View>(R.id.checkout_content).isVisible = !state.isLoading && state.uiState != null

            state.uiState?.let { uiState ->
                findViewById<OctopusText>(R.id.terms_and_conditions_text).apply {
                    setText(uiState.termsAndConditionText, TextView.BufferType.SPANNABLE)
                    // Without LinkMovementMethod, the link spans in the spannable text would not
                    // respond to taps.
                    movementMethod = LinkMovementMethod.getInstance()
                }
                findViewById<TextView>(R.id.hold_fee_warning_text).apply {
                    // The hold fee warning shows only when isPelsaLin is true, which comes from
                    // the isFromPelsaLin argument.
                    isVisible = uiState.isPelsaLin
                    setText(uiState.holdFeeWarningText, TextView.BufferType.SPANNABLE)
                    movementMethod = LinkMovementMethod.getInstance()
                }
                findViewById<OctopusButtonPrimary>(R.id.checkout_button).apply {
                    text = uiState.ctaText
                    // The listener is set again on every render that has a uiState. It calls
                    // submit directly instead of dispatching an intent.
                    setOnClickListener { viewModel.submit() }
                }
                findViewById<ConstraintLayout>(R.id.payment_method_container)
                    .bindPaymentMethod(uiState.activePaymentMethod)
            }
        }
    }

    // Hidden views stay INVISIBLE so the payment method row keeps its size.
    private fun View.bindPaymentMethod(paymentMethod: PaymentMethodItem?) {
        // Tapping the whole payment method row dispatches Back, whether or not a method is set.
        setOnClickListener { viewModel.dispatch(CheckoutIntent.Back) }
        val icon = findViewById<ImageView>(R.id.payment_method_icon)
        val title = findViewById<TextView>(R.id.payment_method_title)
        val placeholder: View = findViewById<TextView>(R.id.payment_method_placeholder)
        if (paymentMethod != null) {
            icon.visibility = View.VISIBLE
            title.visibility = View.VISIBLE
            placeholder.visibility = View.INVISIBLE
            icon.setImageDrawable(ContextCompat.getDrawable(requireContext(), paymentMethod.brandImageResId))
            title.setText(paymentMethod.paymentMethodTitle)
        } else {
            placeholder.visibility = View.VISIBLE
            icon.visibility = View.INVISIBLE
            title.visibility = View.INVISIBLE
        }
    }

    private fun launchAdyenAction(action: Action) {
        // The action intent is built from PaymentHandler and started through activityLauncher only
        // from the dialog's trailing block, so the result returns to handlePaymentResult.
        showFragmentAlertDialog(
            messageResId = ResourcesR.string.payment_action_dialog_message,
            positiveButtonResId = ResourcesR.string.payment_action_dialog_confirm,
            negativeButtonResId = ResourcesR.string.payment_action_dialog_cancel,
            titleResId = ResourcesR.string.payment_action_dialog_title
        ) {
            activityLauncher.launch(paymentHandler.createActionIntent(requireContext(), action))
        }
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        // If there are no arguments, no Initialize is sent. A missing articleId or
        // checkoutButtonText throws. A missing articleType becomes UNKNOWN, but a name that
        // matches no constant makes valueOf throw. isFromPelsaLin defaults to false.
        arguments?.let { args ->
            viewModel.dispatch(
                CheckoutIntent.Initialize(
                    CheckoutInputData(
                        articleId = args.getString("articleId", null)!!,
                        articleType = args.getString("articleType")?.let { typeName ->
                            ArticleType.valueOf(
                                typeName
                            )
                        } ?: ArticleType.UNKNOWN,
                        isPelsaLin = args.getBoolean("isFromPelsaLin", false),
                        checkoutButtonText = requireNotNull(args.getString("checkoutButtonText")),
                    )
                )
            )
        }
    }

    private fun observeCheckoutEvents(state: CheckoutState) {
        state.consumeCheckoutEvent { event ->
            when (event) {
                is CheckoutEvent.LaunchAction -> launchAdyenAction(event.action)
                CheckoutEvent.Dismiss -> requireActivity().showDialog()
            }
        }
    }

    private fun CheckoutState.consumeCheckoutEvent(block: (CheckoutEvent) -> Unit) {
        // A null checkoutEvent does nothing. The block runs first, and only afterwards is
        // EventConsumed dispatched.
        checkoutEvent?.run {
            block(this)
            viewModel.dispatch(CheckoutIntent.EventConsumed)
        }
    }

    private fun reportPaymentError(paymentError: PaymentError) {
        // Every failure path reaches the view model as a Failed result wrapping the given
        // PaymentError.
        viewModel.dispatch(CheckoutIntent.PaymentResultReceived(PaymentResult.Failed(paymentError)))
    }

    private fun handlePaymentResult(result: ActivityResult) {
        // If RESULT_OK comes with data, a present EXTRA_ACTION_COMPONENT_DATA gives Success and a
        // missing one is reported as ActionComponentDataIsNull. If RESULT_OK comes with null data,
        // nothing is dispatched.
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.run {
                getParcelableExtra<ActionComponentData>("EXTRA_ACTION_COMPONENT_DATA")
                    ?.let { actionComponentData ->
                        viewModel.dispatch(CheckoutIntent.PaymentResultReceived(PaymentResult.Success(actionComponentData)))
                    } ?: reportPaymentError(PaymentError.Cancellation.ActionComponentDataIsNull)
            }
        }
        // A cancellation with data is mapped from EXTRA_CANCELLATION_TYPE. A cancellation without
        // data, or any other result code, dispatches nothing.
        if (result.resultCode == Activity.RESULT_CANCELED) {
            result.data?.run {
                val cancellationType =
                    getSerializableExtra("EXTRA_CANCELLATION_TYPE") as CancellationType
                // The cause may be absent and stays null in that case.
                val cause =
                    getSerializableExtra("EXTRA_CANCELLATION_CAUSE") as Throwable?
                reportPaymentError(
                    when (cancellationType) {
                        // Only FETCH_CONFIGURATION_FAILURE carries the cause; the other
                        // cancellation types map to fixed errors.
                        CancellationType.FETCH_CONFIGURATION_FAILURE -> PaymentError.Cancellation.FetchConfigurationFailure(
                            cause
                        )

                        CancellationType.AUTHORIZATION_REFUSAL -> PaymentError.Cancellation.AuthorizationRefusal
                        CancellationType.ACTION_COMPONENT_DATA_IS_NULL -> PaymentError.Cancellation.ActionComponentDataIsNull
                        CancellationType.WRAPPER_INITIALIZATION_FAILURE -> PaymentError.Cancellation.WrapperInitializationFailure
                    }
                )
            }
        }
    }

    companion object
}
