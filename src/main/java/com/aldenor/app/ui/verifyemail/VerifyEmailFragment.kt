/*
 * Binds the email verification screen to its injected view model and reacts to two of its streams.
 * The navigator stream, subscribed on each resume, either leaves the screen and hides the keyboard
 * on a refresh event, or opens the check-inbox destination with the event's email address; its
 * errors go to ErrorConsumer. The dismissEvents LiveData, observed for the view's lifetime, only
 * hides the keyboard. The dismiss action hands dismissal to the view model.
 */
package com.aldenor.app.ui.verifyemail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.aldenor.app.databinding.FragmentVerifyEmailBinding
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.app.utils.ErrorConsumer
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.util.NavigationUtils
import org.koin.android.ext.android.inject

class VerifyEmailFragment : BaseFragment() {
    override val viewModel by inject<VerifyEmailViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return FragmentVerifyEmailBinding.inflate(inflater, container, false).apply {
            vm = viewModel
        }.root
    }

    override fun onResume() {
        super.onResume()

        addDisposable(
            viewModel.navigator.subscribe({
                // RefreshEvent is matched by equality, while CheckInbox is matched by type because
                // it carries the email address passed on to the next screen.
                if (it == AppNavigationEvent.RefreshEvent) {
                    findNavController().navigateUp()
                    hideKeyboard()
                } else if (it is AppNavigationEvent.CheckInbox) {
                    val action =
                        VerifyEmailFragmentDirections.actionVerifyEmailFragmentToCheckInbox(
                            it.emailAddress
                        )
                    NavigationUtils.navigate(this, action)
                }
            }, ErrorConsumer)
        )
    }

    private fun hideKeyboard() {
        val inputManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeDismissEvents()
    }

    private fun observeDismissEvents() {
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // never touches a dead view.
        viewModel.dismissEvents.observe(viewLifecycleOwner, Observer {
            hideKeyboard()
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Routes dismissal to the view model instead of handling it in the fragment.
     */
    override val dismissAction: (() -> Unit)? = {
        viewModel.dismiss()
    }
}
