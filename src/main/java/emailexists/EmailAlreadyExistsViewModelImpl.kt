/*
 * Backs the email-already-exists screen with a view model that tracks each button click before
 * acting. signOut signs out through GoogleSignInClient and defers the caller's callback until that
 * task completes. goBack routes to the onboarding destination. View events are Unit and are
 * ignored.
 */
package emailexists

import app.navigation5.NavigationController
import app.ui.snackbar.BaseUdfViewModel
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import kotlin.Unit
import destinations.OnboardingDestination
import tracking.EmailAlreadyExistsTracker

class EmailAlreadyExistsViewModelImpl(
    private val googleSignInClient: GoogleSignInClient,
    private val emailAlreadyExistsTracker: EmailAlreadyExistsTracker,
    private val router: NavigationController
) : BaseUdfViewModel<Unit, EmailAlreadyExistsState>(initialState = EmailAlreadyExistsState),
    EmailAlreadyExistsViewModel {

    /**
     * This fixed string is returned as screenName.
     */
    private val tag = "EmailAlreadyExistsScreenViewModelImpl"

    override val screenName: String
        get() = tag

    /**
     * Events are Unit and carry no data, so nothing is handled here.
     */
    override fun handleViewEvent(event: Unit) {
    }

    /**
     * Tracks the click first, then signs out of Google, then calls onCompleted once the sign-out
     * task has finished.
     */
    override fun signOut(onCompleted: () -> Unit) {
        emailAlreadyExistsTracker.trackSignOutClicked()
        googleSignInClient.signOut().addOnCompleteListener { onCompleted() }
    }

    /**
     * Tracks the click before navigating, so the event is recorded even if navigation replaces
     * this screen.
     */
    override fun goBack() {
        emailAlreadyExistsTracker.trackGoBackClicked()
        router.navigateTo(OnboardingDestination(true))
    }


}
