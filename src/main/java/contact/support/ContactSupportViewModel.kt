/*
 * Runs the contact support screen: it exposes a bindable loading flag, records the call-support
 * tap, fetches the phone number and opens the dialer with it, and pops the back stack on back.
 */
package contact.support

import com.aldenor.app.BR
import androidx.databinding.Bindable
import app.navigation5.NavigationController
import app.result.subscribeSingleSource
import app.ui.BaseViewModel
import domain.ContactSupportUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import routes.Dialer

class ContactSupportViewModel(private val contactSupportUseCase: ContactSupportUseCase,
                              private val tracker: SidebarTracker,
                              private val router: NavigationController): BaseViewModel() {

    @get:Bindable
    var isLoading : Boolean = false
        set(value) {
            // Notifies the binding only on a real change, so writing the same value again triggers
            // no rebind.
            if(field != value) {
                field = value
                notifyPropertyChanged(BR.loading)
            }
        }

    fun goBack() {
        router.popBackStack()
    }

    fun callSupport() {
        isLoading = true
        tracker.trackCallSupportClicked()
        // Results are observed on the main thread because the callback changes a bound property
        // and navigates.
        contactSupportUseCase.getPhoneNumber()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSingleSource {
                // The flag is cleared only in this success callback.
                isLoading = false
                router.addOnDestinationChangedListener(Dialer(it))
            }
            .disposeOnPause()
    }
}
