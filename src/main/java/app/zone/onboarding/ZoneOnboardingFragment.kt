/*
 * Shows the zone onboarding screen. It inflates a button-pair layout bound to a view model
 * resolved through Koin. Once the view exists, it reads the parking tutorial type from its
 * arguments and pushes it into the view model's relay, which decides which cards the view model
 * lists.
 */
package app.zone.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.BaseFragment
import app.ui2.ButtonPairBinding
import com.aldenor.shell.model.ParkingTutorialType
import org.koin.android.ext.android.get

class ZoneOnboardingFragment : BaseFragment() {
    /**
     * The view model is resolved lazily, on first use, so this fragment and its binding share one
     * instance.
     */
    private val viewModel: ZoneOnboardingViewModel by lazy {
        get<ZoneOnboardingViewModel>()
    }

    override fun getScreenName() = "ZoneOnboardingFragment"

    override fun getScreen() = viewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ButtonPairBinding
            .inflate(inflater, container, false)
            .also { it.viewModel = viewModel }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments nothing is pushed, so the view model never emits and the list stays
        // empty. With arguments but no "parkingTutorialType" entry, casting the null to the
        // non-null type throws.
        arguments?.run {
            (getSerializable("parkingTutorialType") as ParkingTutorialType)
                .also { viewModel.tutorialTypeSource.getTutorialTypes().accept(it) }
        }
    }

    companion object {
    }
}
