/*
 * Shows the after-ride survey: inflates its binding with the injected view model, then hands that
 * model the rental summary from the fragment arguments once the view exists.
 */
package app.survey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding2.FragmentAfterRideSurveyBinding
import app.ui.BaseFragment
import com.aldenor.shell.model.RentalSummaryInfo
import org.koin.android.ext.android.inject

class AfterRideSurveyFragment : BaseFragment() {

    private val viewModel: AfterRideSurveyViewModel by inject()

    override fun getScreenName(): String = "AfterRideSurveyFragment"

    override fun getScreen(): AfterRideSurveyViewModel {
        return viewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentAfterRideSurveyBinding.inflate(inflater, container, false).apply {
            // Binds the same instance getScreen returns, so layout and base fragment share one
            // view model.
            viewModel = getScreen()
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments or key throw, since submit later reads rentalSummaryInfo.id.
        viewModel.rentalSummaryInfo = arguments?.getParcelable<RentalSummaryInfo>("rentalSummaryInfo")
            ?: throw IllegalArgumentException()
    }

    companion object
}
