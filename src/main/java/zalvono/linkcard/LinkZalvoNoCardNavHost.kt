package zalvono.linkcard

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import app.compose.rxjava.subscribeAsState
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.aldenor.payment.zalvono.nfcscan.ScanNfcScreen
import com.aldenor.payment.zalvono.nfcscan.ScanNfcViewModel
import com.aldenor.payment.zalvono.nfcscan.ScanNfcViewModelImpl
import org.koin.androidx.compose.koinViewModel
import requestotp.RequestOtpScreen
import requestotp.RequestOtpViewModel
import requestotp.RequestOtpViewModelImpl
import torvador.TorvaDorScreen
import torvador.TorvaDorScreenViewModel
import torvador.TorvaDorView

/**
 * A composable function that sets up the navigation graph for the "Link NOL Card" flow.
 * It defines the routes (screens) that a user can navigate through to link their card.
 *
 * @param navController The controller for managing in-app navigation between screens.
 * @param enabled Passed to the phone number and NFC scan view models.
 * @param resetNfc Resets the NFC scan when set.
 * @param otpLength The expected length of the OTP.
 * @param currentPhoneNumber The user's phone number, passed to the OTP view model.
 * @param onPhoneNumberSubmitted A callback invoked with the country code and phone number when submitted.
 * @param onOtpSubmitted A callback invoked with the OTP when submitted.
 * @param onNavigationClicked A general callback for handling navigation clicks.
 */
@Composable
public fun LinkZalvoNoCardNavHost(
    navController: NavHostController,
    enabled: Boolean,
    resetNfc: Boolean,
    otpLength: Int,
    currentPhoneNumber: String,
    onPhoneNumberSubmitted: (String, String) -> Unit,
    onOtpSubmitted: (String) -> Unit,
    onNavigationClicked: () -> Unit,
) {
    // Defines the navigation graph using a NavHost.
    // The start destination is the loading route.
    NavHost(
        navController = navController,
        startDestination = LinkZalvoNoCardRoute.LOADING.route,
    ) {
        // Composable for the loading screen.
        composable(LinkZalvoNoCardRoute.LOADING.route) {
            // The start destination shows only a spinner; the caller must navigate away from it to
            // begin the flow.
            CircularProgressIndicator()
        }

        // Each route gets its own view model from Koin, scoped to that back stack entry.
        composable(LinkZalvoNoCardRoute.REQUEST_PHONE.route) {
            val requestPhoneViewModel: TorvaDorView =
                koinViewModel<TorvaDorScreenViewModel>()

            // The current state is the first value, so the screen draws before the observable
            // emits anything.
            val state by requestPhoneViewModel.stateStream
                .subscribeAsState(requestPhoneViewModel.state)

            // Runs on every recomposition, so the view model always carries the latest enabled
            // value passed to the nav host.
            requestPhoneViewModel.setSubmitEnabled(enabled)

            TorvaDorScreen(
                state,
                requestPhoneViewModel::navigateBack,
                onNavigationClicked,
                requestPhoneViewModel::showPhoneError,
                requestPhoneViewModel::showSuccess,
                { countryCode, phoneNumber ->
                    onPhoneNumberSubmitted(countryCode, phoneNumber)
                    // The loading state is shown only after the caller has received the country
                    // code and phone number.
                    requestPhoneViewModel.showLoading()
                }
            )
        }

        composable(LinkZalvoNoCardRoute.REQUEST_NFC.route) {
            val viewModel: ScanNfcViewModel =
                koinViewModel<ScanNfcViewModelImpl>()

            val state by viewModel.stateStream.subscribeAsState(viewModel.state)

            viewModel.setEnabled(enabled)

            // Called on every recomposition while resetNfc is true, so the scan is reset
            // repeatedly until the caller sets the flag back to false.
            if (resetNfc) viewModel.resetScan()

            ScanNfcScreen(
                state,
                onNavigationClicked,
                viewModel::onGoToSettingsClicked,
                viewModel::onNfcDisabledDialogCancelClicked,
                viewModel::onViewResumed
            )
        }

        composable(LinkZalvoNoCardRoute.REQUEST_OTP.route) {
            val otpViewModel: RequestOtpViewModel =
                koinViewModel<RequestOtpViewModelImpl>()

            val state by otpViewModel.stateStream.subscribeAsState(otpViewModel.state)

            // Runs on every recomposition, so a new currentPhoneNumber reaches the view model
            // without leaving this route.
            otpViewModel.setPhoneNumber(currentPhoneNumber)

            RequestOtpScreen(
                state = state,
                navIconDescriptionRes = otpLength,
                onViewReady = otpViewModel::onViewReady,
                onOtpChanged = otpViewModel::updateOtp,
                onSubmitOtp = {
                    otpViewModel.showLoading()
                    onOtpSubmitted(it)
                },
                onNavigationClicked = onNavigationClicked,
            )
        }
    }
}
