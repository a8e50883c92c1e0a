/*
 * Runs the account-deletion flow on the settings screen by binding SettingsViewModel to the layout
 * and reacting to its streams. In onResume it listens for navigation events and two view-model
 * events, and each of those events opens a bottom sheet. One sheet confirms deletion, and the
 * other leads to an external link. The delete sheet's destructive button puts the sheet into
 * loading, starts deletion, then dismisses or restores the sheet depending on the outcome event.
 * viewBinding is set in onCreateView, so onViewCreated relies on that call order.
 */
package app.settings.privacy

import app.accountdelete.contract.AccountScreenType
import app.accountdelete.contract.RestoreAccountScreen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.nav.databinding.NavListBinding
import app.navigation7.NavigationDestination
import app.resources.R
import app.resources2.finishWithTransition
import app.result.observeOnMain
import app.result.subscribeOnNext
import app.ui.BaseFragment
import bottomsheet.BottomSheetController
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import org.koin.android.ext.android.inject

class SettingsFragment : BaseFragment() {

    override fun getScreenName() = "SettingsFragment"
    /**
     * Injected by Koin and also returned from getScreen and bound to the layout, so all three
     * share this one instance.
     */
    private val viewModel: SettingsViewModel by inject()
    override fun getScreen() = viewModel
    /**
     * Used only to open the account screen when a HomeDestination arrives.
     */
    private val accountViewModel: RestoreAccountScreen by inject()
    /**
     * Assigned in onCreateView, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: NavListBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned root to container
        // itself.
        viewBinding = NavListBinding.inflate(inflater, container, false)
        viewBinding.viewModel = viewModel
        return viewBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Handled on the main thread. SettingsDestination closes the hosting activity, and
        // HomeDestination opens the account screen in delete-schedule mode. Any other destination
        // is ignored because this when is a statement.
        viewModel.navigationEvents
            .observeOnMain()
            .subscribeOnNext { destination ->
                when (destination) {
                    is NavigationDestination.SettingsDestination -> requireActivity().finishWithTransition()
                    is NavigationDestination.HomeDestination -> accountViewModel.openAccountScreenFromFragment(
                        this,
                        AccountScreenType.ACCOUNT_DELETE_SCHEDULE
                    )
                }
            }
            .addCreateSubscription()

        // A confirmed delete opens the final delete sheet.
        viewModel.events.deleteConfirmed().subscribeOnNext { onOptionsRequested() }.addCreateSubscription()
        // An unpaid invoice opens the question sheet instead, and that sheet leads to an external
        // URL rather than deletion.
        viewModel.events.unpaidInvoiceDetected().subscribeOnNext { onConfirmRequested() }.addCreateSubscription()
    }

    /**
     * Cancel only dismisses the sheet. Confirm sets the loading config, calls startDeleteAccount,
     * and then subscribes to the outcome with resume-scoped subscriptions. On success the sheet is
     * dismissed. On failure DisableCloseConfig is applied, so the sheet stays open with loading
     * off.
     */
    private fun onOptionsRequested() {
        BottomSheetController.show(
            requireActivity().supportFragmentManager,
            OctopusBottomSheetConfig(
                titleConfig = OctopusBottomSheetConfig.TitleConfig.NormalTitle(
                    getString(R.string.octopusDeleteAccountTitle)
                ),
                descriptionConfig = OctopusBottomSheetConfig.DescriptionConfig.Description(getString(R.string.octopusDeleteAccountMessage)),
                controlsConfig = OctopusBottomSheetConfig.ControlsConfig.NegativeAndDestructiveButtons(
                    negativeButtonConfig = OctopusBottomSheetConfig.ButtonConfig(
                        text = getString(R.string.octopusDeleteAccountCancelButton),
                        listener = DismissSheet
                    ),
                    destructiveButtonConfig = OctopusBottomSheetConfig.ButtonConfig(
                        text = getString(R.string.octopusDeleteAccountConfirmButton),
                        listener = { bottomSheet ->
                            bottomSheet.setConfig(EnableCloseConfig)
                            viewModel.startDeleteAccount()
                            viewModel.events.deleteSucceeded().subscribeOnNext { bottomSheet.dismiss() }
                                .addResumeSubscription()
                            viewModel.events.deleteFailed().subscribeOnNext { bottomSheet.setConfig(DisableCloseConfig) }
                                .addResumeSubscription()
                        }
                    )
                )
            )
        )
    }

    /**
     * The positive button dismisses the sheet before calling openExternalUrl, and the negative
     * button only dismisses it.
     */
    private fun onConfirmRequested() {
        BottomSheetController.show(
            requireActivity().supportFragmentManager,
            OctopusBottomSheetConfig(
                titleConfig = OctopusBottomSheetConfig.TitleConfig.NormalTitle(
                    getString(R.string.octopusDeleteAccountQuestionTitle)
                ),
                descriptionConfig = OctopusBottomSheetConfig.DescriptionConfig.Description(getString(R.string.octopusDeleteAccountQuestionMessage)),
                controlsConfig = OctopusBottomSheetConfig.ControlsConfig.NegativeAndPositiveButtons(
                    negativeButtonConfig = OctopusBottomSheetConfig.ButtonConfig(
                        text = getString(R.string.octopusDeleteAccountQuestionCancelButton),
                        listener = DismissSheetOnCancel
                    ),
                    positiveButtonConfig = OctopusBottomSheetConfig.ButtonConfig(
                        text = getString(R.string.octopusDeleteAccountQuestionConfirmButton),
                        listener = {
                            it.dismiss()
                            viewModel.openExternalUrl()
                        }
                    )
                )
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The nav bar's back action is delegated to onBackClicked instead of being handled here.
        viewBinding.navBar.setNavigationClickListener {
            viewModel.onBackClicked()
        }
    }

    companion object
}
