package app.settings.privacy

import account.AccountDeletion
import account.RestoreAccountScreen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.nav.databinding.NavListBinding
import app.navigation7.NavigationDestination
import app.resources.R
import app.resources2.finishWithTransition
import app.result.subscribeToEvents
import app.result.withSchedulers
import app.ui.BaseFragment
import bottomsheet.BottomSheetController
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import org.koin.android.ext.android.inject

class SettingsFragment : BaseFragment() {

    override val screenName: String = "SettingsFragment"
    override val viewModel: SettingsViewModel by inject()
    private val accountViewModel: RestoreAccountScreen by inject()
    private lateinit var viewBinding: NavListBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = NavListBinding.inflate(inflater, container, false)
        viewBinding.viewModel = viewModel
        return viewBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Subscribed in onResume and disposed on pause, so navigation events are handled only
        // while the screen is resumed.
        viewModel.navigationEvents
            .withSchedulers()
            .subscribeToEvents { destination ->
                when (destination) {
                    is NavigationDestination.SettingsDestination -> requireActivity().finishWithTransition()
                    is NavigationDestination.HomeDestination -> accountViewModel.startAccountDeletion(
                        this,
                        AccountDeletion.ACCOUNT_DELETE_SCHEDULE
                    )
                }
            }
            .disposeOnPause()

        // Both requests are subscribed per resume and disposed on pause, so each resume starts a
        // fresh subscription.
        viewModel.events.optionsRequests().subscribeToEvents { onOptionsRequested() }.disposeOnPause()
        viewModel.events.confirmLinkRequest().subscribeToEvents { onConfirmRequested() }.disposeOnPause()
    }

    private fun onOptionsRequested() {
        BottomSheetController.show(
            requireActivity().supportFragmentManager,
            OctopusBottomSheetConfig(
                title = OctopusBottomSheetConfig.TitleConfig.NormalTitle(
                    getString(R.string.octopusDeleteAccountTitle)
                ),
                description = OctopusBottomSheetConfig.DescriptionConfig.Description(getString(R.string.octopusDeleteAccountMessage)),
                controls = OctopusBottomSheetConfig.ControlsConfig.NegativeAndDestructiveButtons(
                    firstButton = OctopusBottomSheetConfig.ButtonConfig(
                        text = getString(R.string.octopusDeleteAccountCancelButton),
                        action = DismissSheet
                    ),
                    secondButton = OctopusBottomSheetConfig.ButtonConfig(
                        text = getString(R.string.octopusDeleteAccountConfirmButton),
                        action = { bottomSheet ->
                            bottomSheet.updateConfig(EnableCloseConfig)
                            viewModel.startDeleteAccount()
                            viewModel.events.responses().subscribeToEvents { bottomSheet.dismiss() }
                                .disposeOnDestroy()
                            viewModel.events.errors().subscribeToEvents { bottomSheet.updateConfig(DisableCloseConfig) }
                                .disposeOnDestroy()
                        }
                    )
                )
            )
        )
    }

    private fun onConfirmRequested() {
        BottomSheetController.show(
            requireActivity().supportFragmentManager,
            OctopusBottomSheetConfig(
                title = OctopusBottomSheetConfig.TitleConfig.NormalTitle(
                    getString(R.string.octopusDeleteAccountQuestionTitle)
                ),
                description = OctopusBottomSheetConfig.DescriptionConfig.Description(getString(R.string.octopusDeleteAccountQuestionMessage)),
                controls = OctopusBottomSheetConfig.ControlsConfig.NegativeAndPositiveButtons(
                    firstButton = OctopusBottomSheetConfig.ButtonConfig(
                        text = getString(R.string.octopusDeleteAccountQuestionCancelButton),
                        action = DismissSheetOnCancel
                    ),
                    secondButton = OctopusBottomSheetConfig.ButtonConfig(
                        text = getString(R.string.octopusDeleteAccountQuestionConfirmButton),
                        action = {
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
        // Back in the nav bar goes through the view model, which sends SettingsDestination and
        // finishes the activity.
        viewBinding.navBar.setNavigationClickListener {
            viewModel.onBackClicked()
        }
    }

    companion object
}
