/*
 * Sign-up screen that binds a user details view model, imported here as SignUpViewModel, to its
 * data-bound layout. The phone number from the navigation arguments is passed to the view model
 * each time the view is created. The view model's state is saved into the instance state bundle
 * and restored from it when the fragment is recreated. A back press reports cancellation to the
 * view model, and each resume logs an analytics event.
 */
package com.aldenor.app.ui.registration.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.app.databinding.FragmentSignupBinding
import com.aldenor.app.utils.AnalyticsEvent
import com.aldenor.app.utils.AnalyticsTracker
import app.signup.SignUpFragmentArgs
import app.signup.UserDetailsViewModel as SignUpViewModel
import app.ui.BaseFragment
import org.koin.android.ext.android.inject

class SignUpFragment : BaseFragment() {

  /**
   * The handler returns true for every back press after it reports the cancellation.
   */
  override val backHandler: () -> Boolean = {
    viewModel.onRegistrationCancelled()
    true
  }

  val viewModel: SignUpViewModel by inject()

  override fun getScreen() = viewModel

  override fun getScreenName() = "SignUpFragment"

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The bundle is null on first creation, so state is only restored when the fragment is
    // recreated.
    if (savedInstanceState != null) {
      viewModel.restoreState(savedInstanceState)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val binding: FragmentSignupBinding = FragmentSignupBinding.inflate(inflater, container, false)
    binding.setViewModel(viewModel)
    // With no arguments, no phone number is set.
    arguments?.apply {
      val args = SignUpFragmentArgs.fromBundle(this)
      // onCreateView runs after onCreate, so the number from the arguments is applied after any
      // restoreState call.
      viewModel.setPhoneNumber(args.phoneNumber)
    }
    return binding.root
  }

  override fun onResume() {
    super.onResume()
    // This event is logged on every resume, including returns to the screen, not only on the first
    // load.
    AnalyticsTracker.track(AnalyticsEvent.SignUpLoaded)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    viewModel.saveState(outState)
  }
}
