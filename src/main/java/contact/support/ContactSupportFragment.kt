/*
 * Shows the contact support screen by inflating its data-bound layout, giving the layout the
 * injected view model, and sending back presses to that view model's goBack.
 */
package contact.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.BaseFragment
import databinding.FragmentContactSupportBinding
import org.koin.android.ext.android.inject

class ContactSupportFragment: BaseFragment() {

    private val fragmentTag: String = "ContactSupportFragment"

    private val contactSupportViewModel: ContactSupportViewModel by inject()

    /**
     * Always returns true after asking the view model to pop the back stack.
     */
    private val backPressedAction: () -> Boolean = {
        contactSupportViewModel.goBack()
        true
    }

    override val backHandler: (() -> Boolean)? = backPressedAction

    override fun getScreen(): ContactSupportViewModel = contactSupportViewModel

    override fun getScreenName(): String = fragmentTag

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned root view itself,
        // and the container is used only for layout parameters.
        return FragmentContactSupportBinding.inflate(inflater, container, false).apply {
            this.setViewModel(contactSupportViewModel)
        }.root
    }

}
