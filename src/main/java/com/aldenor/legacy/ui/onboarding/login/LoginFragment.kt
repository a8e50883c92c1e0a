/*
 * Login screen driving an SsoSignupViewModel through Koin and navigation arguments. Each fragment
 * instance opens its own Koin scope, from which the Google sign-in launcher and the view model are
 * injected. onCreate gives the launcher to the view model and sets skip and back visibility and
 * the pending Google login from the arguments. onDestroy detaches the launcher and closes the
 * scope. onResume maps RideState2 navigation events to other sign-up screens, the account screen
 * or finishing the activity, and wires both link views to view-model calls.
 */
package com.aldenor.legacy.ui.onboarding.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.databinding2.LoginBinding
import app.accountdelete.contract.AccountScreenType
import app.accountdelete.contract.RestoreAccountScreen
import app.featureflags2.ViewIds
import app.resources2.navigateFromFragment
import app.result.observeOnMain
import app.result.subscribeSingle
import app.ride.state.RideState2
import app.signup.sso.LoginArgs
import app.signup.sso.SsoSignupDirections
import app.signup.sso.SsoSignupViewModel
import app.ui.BaseFragment
import com.aldenor.octopus.widget.OctopusMedia
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin
import org.koin.core.component.getScopeId
import org.koin.core.component.getScopeName
import signin.GoogleSignInLauncher

class LoginFragment : BaseFragment() {


    /**
     * The scope is created when the fragment is constructed, so the inject delegates below resolve
     * from it. Closing it in onDestroy ends it together with the fragment.
     */
    private val koinScope = getKoin().createScope(getScopeId(), getScopeName(), this)
    private val viewState:GoogleSignInLauncher by koinScope.inject()
    private val screenName = "LoginFragment"
    private val viewModel: SsoSignupViewModel by koinScope.inject()
    private val args: LoginArgs by navArgs()
    private val navigator: RestoreAccountScreen by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<RestoreAccountScreen>() }

    lateinit var binding: LoginBinding

    override fun getScreenName(): String {
        return screenName
    }

    override fun getScreen(): SsoSignupViewModel {
        return viewModel
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getScreen().setLauncher(viewState)
        // Skip and back are mutually exclusive: when SSO was clicked only skip shows, otherwise
        // only back.
        getScreen().isSkipVisible = args.isSSOClicked
        getScreen().isBackVisible = !args.isSSOClicked
        getScreen().setPendingGoogleLogin(args.pendingGoogleLogin)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        binding = LoginBinding.inflate(inflater, container, false)

        with(binding){
            this.viewModel = getScreen()
        }
            // Bind the ViewModel to the binding

        return binding.root
    }


    override fun onDestroy() {
        super.onDestroy()
        // The launcher is cleared on the view model before the scope that supplied it is closed.
        getScreen().setLauncher(null)
        koinScope.close()
    }

    override fun onResume() {
        super.onResume()
        // Events are observed on the main thread. Each branch either navigates within the sign-up
        // graph, opens the account screen or leaves the flow, and unlisted states do nothing.
        getScreen().navigationEvents
                .observeOnMain()
                .subscribeSingle{ event ->
                when (event) {
                    is RideState2.PreselectionReady -> {
                        // The host activity is finished before the map activity starts, so
                        // onboarding is not left behind it. The Ended branch does the same for
                        // registration.
                        activity?.finish()
                        navigateFromFragment(SsoSignupDirections.actionToMapActivity())
                    }
                    is RideState2.Idle ->{
                        navigator.openAccountScreenFromFragment(this, AccountScreenType.ACCOUNT_DELETE_UN_SCHEDULE)
                    }
                    is RideState2.Ended -> {
                        activity?.finish()
                        navigateFromFragment(SsoSignupDirections.actionToRegistrationActivity())



                    }
                    is RideState2.Riding ->{
                        navigateFromFragment(SsoSignupDirections.actionToSSOTermsAndConditionsFragment())

                    }
                    is RideState2.Starting ->{
                        navigateFromFragment(SsoSignupDirections.actionToSSOContactDetailsFragment())

                    }
                    RideState2.Paused ->{
                        navigateFromFragment(SsoSignupDirections.actionToEmailAlreadyExistsFragment())

                    }
                    RideState2.Booking ->{
                        navigateFromFragment(SsoSignupDirections.actionToNotificationPermissionFragment())

                    }
                    RideState2.Cancelled ->{
                        requireActivity().finish()
                    }
                    else -> {}
                }
            }
            .addCreateSubscription()

        binding.termsLink.setOnLinkClickListeners({
            getScreen().onPhoneNumberClicked()
        })

        binding.privacyLink.setOnLinkClickListeners({
            getScreen().onHelpClicked()
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val media = view.findViewById<OctopusMedia>(ViewIds.MEDIA)
        // The safe call is needed because findViewById returns null when the layout has no view
        // with this id.
        media?.setMedia(getScreen().getMedia())
    }
}
