/*
 * Drives the phone-number step of registration by binding its view model to the layout and turning
 * the view model's events into screens, dialogs and system pickers, whose results go back to the
 * view model. In onCreate the host activity is cast to RegistrationActivity, so the fragment must
 * run inside it, and the view model is initialized before any saved state is restored. LiveData
 * events are observed against the view lifecycle from onViewCreated, and navigator events from
 * onResume. The country code picker and the phone-number hint picker both return through
 * onActivityResult, told apart by their request codes.
 */
package com.aldenor.app.ui.registration.phoneenter

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsApi
import com.google.android.gms.auth.api.credentials.HintRequest
import com.aldenor.app.R
import com.aldenor.app.databinding.FragmentPhoneEnterBinding
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.legacy.ui.registration.RegistrationActivity
import com.aldenor.app.ui.registration.phoneenter.countrycode.CountryCodePickerActivity
import com.aldenor.ui.base.BaseFragment
import com.aldenor.ui.navigation.NavigationEvent
import com.aldenor.ui.util.NavigationUtils
import com.aldenor.ui.util.ViewUtils
import com.aldenor.ui.util.openUrl
import org.koin.android.ext.android.inject

class PhoneEnterFragment : BaseFragment() {

    override val viewModel: PhoneEnterViewModel by inject()
    /**
     * The base class uses this as the fragment's dismiss handler, which forwards to the view
     * model's not-now handling.
     */
    override val dismissAction: (() -> Unit)? = viewModel::onNotNowButtonClick

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentPhoneEnterBinding.inflate(inflater, container, false).apply {
            // Binding the view model lets the layout's data-binding expressions read state and
            // call handlers directly.
            vm = viewModel
        }
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity() as RegistrationActivity
        viewModel.initialize(activity.getMainComponent())
        // The view model is initialized first, so restoreState works on an initialized instance;
        // on a first launch there is no bundle and nothing is restored.
        if (savedInstanceState != null) {
            viewModel.restoreState(savedInstanceState)
        }
    }

    override fun onResume() {
        super.onResume()
        // A new subscription is made on every resume and handed to addDisposable.
        observeNavigation()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.saveState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeHintRequests()
        observeVerificationErrors()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_MOBILE_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The picker returns the chosen item under "extra.mobile.code"; a null item is
                    // still passed on to the view model.
                    val code = data!!
                        .getExtras()!!
                        .getParcelable<MobileCountryItem?>("extra.mobile.code")
                    viewModel.onMobileCodeSelected(code)
                }
                // Reopen the keyboard once the picker has closed
                view?.postDelayed({ view?.let { ViewUtils.showKeyboard(it) } }, KEYBOARD_OPEN_DELAY)
            }
            REQUEST_SMS_RETRIEVE -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // The credential id is the phone number the user picked from the hint
                        // list.
                        val credential = data!!.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
                        val phone = credential.id
                        viewModel.onPhoneNumberSelected(phone)
                    }
                    // Cancelling and choosing another account are both treated as a cancelled hint
                    // request.
                    Activity.RESULT_CANCELED, CredentialsApi.ACTIVITY_RESULT_OTHER_ACCOUNT -> {
                        viewModel.onHintRequestCancelled()
                    }
                    // A device with no stored numbers is reported as an error, unlike a plain
                    // cancel; other result codes are ignored.
                    CredentialsApi.ACTIVITY_RESULT_NO_HINTS_AVAILABLE -> {
                        viewModel.onHintRequestError()
                    }
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    private fun launchCountryCodePicker() {
        val pickerIntent = Intent(context, CountryCodePickerActivity::class.java)
        // A current selection is sent as "extra.preselected.mobile.code" so the picker receives
        // it; with no selection the intent carries no extras.
        val selectedCode = viewModel.selectedMobileCode
        if (selectedCode != null) {
            val bundle = Bundle()
            bundle.putParcelable(
                "extra.preselected.mobile.code",
                selectedCode
            )
            pickerIntent.putExtras(bundle)
        }
        startActivityForResult(pickerIntent, REQUEST_MOBILE_CODE)
        // The keyboard is hidden here and reopened after KEYBOARD_OPEN_DELAY once the result
        // arrives.
        view?.let { ViewUtils.hideKeyboard(it) }
    }

    // Shows the system picker with the phone numbers known on the device
    private fun startHintRequest() {
        val hintRequest = HintRequest.Builder().setPhoneNumberIdentifierSupported(true).build()
        val intent = Credentials.getClient(requireActivity()).getHintPickerIntent(hintRequest)
        // The picker is started from an IntentSender, so its result comes back to onActivityResult
        // under REQUEST_SMS_RETRIEVE; the zeros and nulls mean no fill-in intent, flags or
        // options.
        startIntentSenderForResult(
            intent.intentSender, REQUEST_SMS_RETRIEVE, null, 0, 0, 0, null
        )
    }

    private fun showVerificationErrorDialog() {
        // The positive button asks the view model to contact support, and the negative button only
        // closes the dialog.
        AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Light_Dialog)
            .setTitle(R.string.phone_number_screen_verification_error_title)
            .setMessage(R.string.phone_number_screen_verification_error_description)
            .setPositiveButton(
                R.string.contact_support_button
            ) { dialog, which -> viewModel.contactSupport() }
            .setNegativeButton(
                R.string.phone_number_screen_verification_error_dismiss_button,
                NoOpClickListener
            )
            .show()
    }

    private fun observeNavigation() {
        val navDisposable =
            viewModel.navigator.subscribe { event: NavigationEvent? ->
                when (event) {
                    is AppNavigationEvent.DismissEvent -> {
                        launchCountryCodePicker()
                    }
                    is AppNavigationEvent.WebViewEvent -> {
                        activity?.openUrl(event.siteToOpen)
                    }
                    is AppNavigationEvent.OpenFeedbackEvent -> {
                        view?.let { ViewUtils.hideKeyboard(it) }
                        // The verification screen gets the number to verify, a display form built
                        // as country code, a space and the national number, and the last
                        // verification id only when one exists.
                        val action = PhoneEnterFragmentDirections.actionToVerification(viewModel.verificationPhoneNumber)
                            .setPhoneNumber(viewModel.countryCode + " " + viewModel.nationalNumber)
                        viewModel.lastVerificationId?.let {
                            action.setVerificationId(it)
                        }
                        NavigationUtils.navigate(this, action)
                    }
                    is AppNavigationEvent.FlagClearEvent -> {
                        view?.let { ViewUtils.hideKeyboard(it) }
                        // The event's flag decides whether the flag screen shows its thank-you
                        // state.
                        val action = PhoneEnterFragmentDirections.actionToFlagScreen()
                            .setShowThankYou(event.flag)
                        NavigationUtils.navigate(this, action)
                    }
                }
            }
        this.addDisposable(navDisposable)
    }

    private fun observeHintRequests() {
        viewModel.hintRequestEvent.observe(
            viewLifecycleOwner,
            Observer<Unit> {
                startHintRequest()
            })
    }

    private fun observeVerificationErrors() {
        viewModel.verificationErrorEvent.observe(
            viewLifecycleOwner,
            Observer<Unit> {
                showVerificationErrorDialog()
            })
    }

    /**
     * One shared listener that does nothing, so the button simply closes the dialog.
     */
    private object NoOpClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {}

    }

    companion object {

        /**
         * The request codes tell the two picker results apart in onActivityResult; the delay is in
         * milliseconds.
         */
        private const val REQUEST_MOBILE_CODE: Int = 102
        private const val KEYBOARD_OPEN_DELAY = 500L
        private const val REQUEST_SMS_RETRIEVE: Int = 101
    }

}
