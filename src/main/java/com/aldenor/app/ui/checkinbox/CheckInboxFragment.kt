/*
 * Tells the user to check the inbox of an email address passed in the navigation arguments, with
 * the address shown in bold. On each resume it reacts to view model events by navigating up,
 * popping back to the account details screen, or launching an email app. The description text is
 * built once in onCreate and set on the view in onCreateView.
 */
package com.aldenor.app.ui.checkinbox

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.aldenor.app.R
import com.aldenor.app.databinding.FragmentCheckInboxBinding
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.app.utils.ErrorConsumer
import com.aldenor.ui.base.BaseFragment
import org.koin.android.ext.android.inject

class CheckInboxFragment : BaseFragment() {

    private val args: CheckInboxFragmentArgs by navArgs()
    /**
     * Set in onCreate before onCreateView reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var description: CharSequence
    override val viewModel: CheckInboxViewModel by inject()
    override val backAction: () -> Unit = { viewModel.onBackPressed() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val html = getString(R.string.check_inbox_screen_description, "<b>${args.emailAddress}</b>")
        description = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentCheckInboxBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.description.text = description
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Both subscriptions send errors to ErrorConsumer and are handed to addDisposable.
        viewModel.navigator
            .subscribe({
                when (it) {
                    AppNavigationEvent.RefreshEvent -> findNavController().navigateUp()
                    // With inclusive false, accountDetailsFragment stays on the stack as the new
                    // top destination.
                    AppNavigationEvent.OpenIntroEvent -> findNavController().popBackStack(R.id.accountDetailsFragment, false)
                }
            }, ErrorConsumer).let(::addDisposable)

        viewModel.openMailAppEvent().subscribe(
            { openMailApp() },
            ErrorConsumer
        ).let(::addDisposable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun openMailApp() {
        // ACTION_MAIN with CATEGORY_APP_EMAIL opens an email app's main screen rather than a
        // compose screen.
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_APP_EMAIL)
        intent.run { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
        startActivity(intent)
    }

}
