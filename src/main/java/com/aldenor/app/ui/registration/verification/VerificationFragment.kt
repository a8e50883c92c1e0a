/*
 * Shows the one-time code screen of phone registration and signs the rider in with the entered
 * code. The shown number and the verification id come from the fragment's arguments. Screen state
 * lives in a Compose mutable state that is replaced by copies, so every edit or submit result
 * recomposes the screen. A submit exchanges the code for a credential, signs in with it and
 * fetches the customer, then posts AccountState.Confirmed on the ride event bus; any failure along
 * the way ends loading and shows an error.
 */
package com.aldenor.app.ui.registration.verification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.auth3.AuthRepository
import app.auth3.SmsCodeVerificationRequest
import app.customer.CustomerUseCase
import app.otp.RequestOtpScreenState
import app.ride.state.AccountState
import app.ride.state.RideEventBus
import com.aldenor.app.R
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import requestotp.RequestOtpScreen

/**
 * The code entry of phone registration, the graph's `verificationFragment` that the phone entry opens once the
 * code is sent (written from PhoneEnterFragmentDirections' arguments): the one-time code screen, and the code
 * with the verification id signs the rider in; registration then goes on (AccountState.Confirmed).
 */
class VerificationFragment : Fragment() {

    private val authRepository: AuthRepository by inject()
    private val customerUseCase: CustomerUseCase by inject()

    private var state by mutableStateOf(RequestOtpScreenState())

    private val disposables = CompositeDisposable()

    private val verificationPhoneNumber: String
        get() = requireArguments().getString("verificationPhoneNumber").orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The phoneNumber argument is preferred; verificationPhoneNumber is used when it is
        // missing or empty.
        state = state.copy(phoneNumber = requireArguments().getString("phoneNumber").orEmpty().ifEmpty { verificationPhoneNumber })
        return ComposeView(requireContext()).apply {
            setContent {
                // A code counts as valid only when it is exactly six digits, and any edit clears
                // an earlier error.
                RequestOtpScreen(
                    state = state,
                    navIconDescriptionRes = R.string.phone_verification_back,
                    onViewReady = {},
                    onOtpChanged = { state = state.copy(otp = it, valid = Regex("[0-9]{6}").matches(it), errorMessage = null) },
                    onSubmitOtp = ::submit,
                    onNavigationClicked = { findNavController().popBackStack() },
                )
            }
        }
    }

    private fun submit(code: String) {
        state = state.copy(loading = true)
        // Unlike the phone number, this falls back only when the argument is missing, not when it
        // is empty.
        val verificationId = requireArguments().getString("verificationId") ?: verificationPhoneNumber
        // fetchCustomer is deferred so it starts only after sign-in completes, and its items are
        // ignored. On success, loading stays on while the bus event moves registration on.
        disposables.add(
            authRepository.signInWithSmsCode(SmsCodeVerificationRequest(verificationId, verificationPhoneNumber, code))
                .flatMapCompletable(authRepository::signInWithCredential)
                .andThen(Completable.defer { customerUseCase.fetchCustomer().ignoreElements() })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { RideEventBus.events.onNext(AccountState.Confirmed) },
                    { state = state.copy(loading = false, errorMessage = getString(R.string.phone_verification_error)) },
                )
        )
    }

    override fun onDestroyView() {
        // Clearing drops any pending submit so its result no longer updates state, and it keeps
        // the container usable for a newly created view.
        disposables.clear()
        super.onDestroyView()
    }
}
