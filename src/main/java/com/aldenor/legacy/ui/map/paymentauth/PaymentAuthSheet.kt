/*
 * Runs a payment authorization in a bottom sheet, driven by a view model, and hands the outcome
 * back to the target fragment. onViewCreated subscribes to four view model output streams (error,
 * action required, authorized, failure) and then feeds the fragment arguments into the view model
 * inputs. When an action is required, the navigator turns it into an Intent that is launched for a
 * result. handleResult maps that result back into view model inputs, either as received action
 * data or as a pre-authorization failure state. The subscriptions are held in disposables, which
 * is recreated in onViewCreated and disposed in onDestroyView.
 */
package com.aldenor.legacy.ui.map.paymentauth

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.adyen.checkout.components.ActionComponentData
import com.adyen.checkout.components.model.payments.response.Action
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.aldenor.shell.model.PaymentAuthState
import com.aldenor.shell.model.RideType
import databinding.PaymentAuthSheetBinding
import dialogs.showFragmentAlertDialog
import failure.PaymentAuthFailure
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.payments.adyen.PaymentInitializer
import psd2.CancellationType
import psd2.PaymentAuthNavigator
import app.resources.ResourceIds
import resources.StyleIds
import rx.subscribeWithConsumer
import theme.DialogStyles
import java.util.concurrent.TimeUnit

class PaymentAuthSheet : BottomSheetDialogFragment() {

  private val viewModel: PaymentAuthViewModel by inject()

  /**
   * Registered during field initialization because the Activity Result API requires registration
   * before the fragment reaches the started state; every launched result is routed to
   * handleResult.
   */
  private val resultLauncher: ActivityResultLauncher<Intent> =
      registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        it.handleResult()
      }

  private var disposables = CompositeDisposable()

  private val navigator: PaymentAuthNavigator by inject()

  /**
   * Koin's inject is lazy, so the parameter lambda runs only on first access, which is inside the
   * setOnInitialize callback; requireActivity needs the fragment to be attached at that moment.
   */
  private val analytics: PaymentInitializer by inject {
    parametersOf(requireActivity(), viewModel.paymentConfig())
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super
        .onCreate(savedInstanceState)
    setStyle(
        STYLE_NORMAL,
        StyleIds.Sheet
    )
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View = PaymentAuthSheetBinding.inflate(
      inflater,
      container,
      false
  )
      .apply {
        // Gives the inflated layout the view model so its data binding expressions can read view
        // model state.
        viewModel = this@PaymentAuthSheet.viewModel
      }
      .root

  override fun onDestroyView() {
    // The view model is notified before the subscriptions are disposed, so output streams are
    // still observed while it tears down.
    viewModel.onDestroyView()
    disposables.dispose()
    super.onDestroyView()
  }

  override fun onPause() {
    viewModel.onViewPaused()
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    viewModel.onViewResumed()
  }

  override fun onViewCreated(
      view: View,
      savedInstanceState: Bundle?
  ) {
    super
        .onViewCreated(
            view,
            savedInstanceState
        )
    viewModel.onViewCreated()
    // A disposed CompositeDisposable immediately disposes anything added to it later, so each new
    // view needs a fresh container.
    disposables = CompositeDisposable()
    viewModel.outputs()
        .showError()
        .subscribeWithConsumer {
          // The dialog helper needs an attached fragment, so an error emitted after detachment is
          // dropped.
          if (isAdded) {
            showFragmentAlertDialog(
                titleRes = ResourceIds.TitleRes,
                messageRes = ResourceIds.MessageRes,
                positiveButtonRes = ResourceIds.OkButton
            ) { dismiss() }
          }
        }
        .addTo(disposables)
    viewModel.outputs()
        .actionRequired()
        .subscribeWithConsumer {
          startAction(it)
        }
        .addTo(disposables)
    // 97531 is the result code handed to the target fragment once a ride type is authorized
    viewModel.outputs()
        .authorized()
        .delay(
            1500,
            TimeUnit.MILLISECONDS
        )
        .observeOn(Schedulers.from { command -> Handler(Looper.getMainLooper()).post(command) })
        .subscribeWithConsumer {
          // The 1500 ms delay runs on RxJava's computation scheduler, so the observeOn above posts
          // back to the main looper before dismissing and touching the target fragment.
          finishWithRide(
              97531,
              it
          )
        }
        .addTo(disposables)
    viewModel.outputs()
        .showFailure()
        .subscribeWithConsumer {
          AlertDialog.Builder(
              activity,
              DialogStyles.Alert
          ).setTitle(ResourceIds.TitleRes)
              .setMessage(ResourceIds.ErrorMessageRes)
              .setPositiveButton(ResourceIds.OkButton) { _, _ ->
                dismiss()
              }
              .show()
        }
        .addTo(disposables)
    // Deferring this also defers resolving analytics until the view model invokes the callback.
    viewModel.setOnInitialize {
      analytics.initialize()
    }
    // The argument holds an enum constant name; valueOf throws for any name not in
    // PaymentAuthState, and the null second element means there is no failure cause.
    arguments?.getString("ExtraPaymentAuthType")
        ?.let {
          viewModel.inputs()
              .authState()
              .accept(
                  PaymentAuthState.valueOf(it) to null
              )
        }
    // As above, the argument must be an exact RideType constant name or valueOf throws.
    arguments?.getString("EXTRA_RENTAL_TYPE")
        ?.let {
          viewModel.inputs()
              .rideType()
              .accept(
                  RideType.valueOf(it)
              )
        }
  }

  private fun finishWithRide(
      resultCode: Int,
      rideType: RideType
  ) {
    // If no target fragment is set, the safe call drops the result, but the sheet is still
    // dismissed.
    dismiss()
    targetFragment?.onActivityResult(
        targetRequestCode,
        resultCode,
        Intent().putExtra(
            "EXTRA_RENTAL_TYPE",
            rideType.name
        )
            .putExtra(
                "EXTRA_PAYMENT_METHOD",
                viewModel.paymentMethod()
            )
    )
  }

  /**
   * The navigator builds the activity Intent from the action; its outcome comes back through
   * resultLauncher into handleResult.
   */
  private fun startAction(action: Action) {
    resultLauncher.launch(
        navigator.getIntent(
            requireContext(),
            action
        )
    )
  }

  /**
   * A null data Intent does nothing in either branch, and result codes other than OK or CANCELED
   * are ignored. With OK, a missing action extra is reported as ActionComponentDataIsNull.
   */
  private fun ActivityResult.handleResult() {
    if (resultCode == Activity.RESULT_OK) {
      data?.let { intent ->
        intent.getParcelableExtra<ActionComponentData>("EXTRA_ACTION_COMPONENT_DATA")
            ?.let {
              viewModel.inputs()
                  .actionResult()
                  .accept(PaymentAuthViewModel.ActionResult.Received(it))
            }
            ?: reportFailure(PaymentAuthFailure.Kind.ActionComponentDataIsNull)
      }
    }
    if (resultCode == Activity.RESULT_CANCELED) {
      data?.let { intent ->
        val cancellationType = intent.getSerializableExtra("EXTRA_CANCELLATION_TYPE") as CancellationType
        val throwable = intent.getSerializableExtra("EXTRA_CANCELLATION_CAUSE") as Throwable?
        val cause = when (cancellationType) {
          // Of the four cancellation types, only a configuration fetch failure carries the
          // throwable from the cancellation extra.
          CancellationType.FETCH_CONFIGURATION_FAILURE -> PaymentAuthFailure.Kind.FetchConfigurationFailure(
              throwable
          )
          CancellationType.AUTHORIZATION_REFUSAL -> PaymentAuthFailure.Kind.AuthorizationRefusal
          CancellationType.ACTION_COMPONENT_DATA_IS_NULL -> PaymentAuthFailure.Kind.ActionComponentDataIsNull
          CancellationType.WRAPPER_INITIALIZATION_FAILURE -> PaymentAuthFailure.Kind.WrapperInitializationFailure
        }
        reportFailure(cause)
      }
    }
  }

  /**
   * Failures travel through the same authState input the arguments use, as PreAuthorizationFailed
   * paired with the cause.
   */
  private fun reportFailure(cause: PaymentAuthFailure) {
    viewModel.inputs()
        .authState()
        .accept(
            PaymentAuthState.PreAuthorizationFailed to cause
        )
  }

  companion object
}
