/*
 * Screen for changing a password: it inflates PairingDialogBinding, binds it to an injected
 * LoginViewModel and leaves the screen once the view model reports an outcome. While resumed it
 * listens to three view-model streams. A Close navigation event hides the keyboard and pops the
 * back stack at once. A success or failure signal first shows an OK alert, and that alert's button
 * pops the back stack.
 */
package com.aldenor.mytier.ui.settings.password

import app.vehicle3.LoginViewModel
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity
import app.ui.binding5.PairingDialogBinding
import app.resources2.showFragmentAlertDialog
import app.vehicle.state.VehicleState
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.android.ext.android.inject
import app.resources.ResourceIds
import ui.HowToStep

class ChangePasswordFragment : HowToStep() {

    private val tag = "ChangePasswordFragment"
    override fun getScreenName() = tag

    private val viewModel by inject<LoginViewModel>()

    /**
     * The safe calls make this a no-op when the fragment is no longer attached and activity is
     * null.
     */
    private fun popBackStack(activity: FragmentActivity?) {
        activity?.supportFragmentManager?.popBackStack()
    }

    override fun presenter() = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // setDialogState hands the view model to the binding before the root is returned as the
        // fragment's view.
        return PairingDialogBinding.inflate(inflater).apply {
            setDialogState(viewModel)
        }.root

    }

    override fun onResume() {
        super.onResume()

        val navigationEventsDisposable = viewModel.navigationEvents
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it) {
                    is VehicleState.Close -> {
                        // If the fragment is detached when Close arrives, the event is dropped and
                        // nothing is popped.
                        val currentActivity = activity ?: return@subscribe
                        val inputMethodManager = currentActivity
                            .getSystemService(Context.INPUT_METHOD_SERVICE)
                                as InputMethodManager
                        // The keyboard is hidden before popping so it does not stay open over the
                        // screen revealed below. It uses the focused view's window token, which is
                        // null when nothing has focus.
                        inputMethodManager.hideSoftInputFromWindow(
                            currentActivity.currentFocus?.windowToken, 0
                        )
                        popBackStack(currentActivity)
                    }
                }
            }
        // These subscriptions are made in onResume, so each resume registers a fresh set through
        // addDisposable.
        addDisposable(navigationEventsDisposable)
        val downloadSuccessDisposable = viewModel.successSubject
            .subscribe {
                showFragmentAlertDialog(
                    titleResId = ResourceIds.passwordChangedTitle,
                    messageResId = ResourceIds.passwordChangedMessage,
                    positiveButtonResId = ResourceIds.dialogOk,
                ) {
                    // activity is read when the OK button is pressed, not when the event arrived,
                    // so a fragment detached by then pops nothing.
                    popBackStack(activity)
                }
            }
        addDisposable(downloadSuccessDisposable)
        val downloadErrorDisposable = viewModel.failureSubject
            .subscribe {
                showFragmentAlertDialog(
                    titleResId = ResourceIds.passwordChangeFailedTitle,
                    messageResId = ResourceIds.passwordChangeFailedMessage,
                    positiveButtonResId = ResourceIds.dialogOk,
                ) {
                    // Failure leaves the screen the same way as success; only the dialog text
                    // differs.
                    popBackStack(activity)
                }
            }
        addDisposable(downloadErrorDisposable)
    }

}
