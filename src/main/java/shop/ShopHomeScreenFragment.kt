/*
 * Hosts the shop home screen in Compose. The Koin-provided ShopViewModel supplies
 * ShopHomeScreenState, and each callback passed to ShopHomeScreenContent is turned into a
 * HowToStep event sent back to that view model. On creation, the fragment reads the article id
 * from its arguments and sends a Load event.
 */
package shop

import android.os.Bundle
import androidx.compose.runtime.Composable
import app.model2.ArticleId
import app.ui.snackbar.BaseComposeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import shop.homescreen.ShopHomeScreenContent

class ShopHomeScreenFragment : BaseComposeFragment<HowToStep, ShopHomeScreenState>() {
    override val viewModel: ShopViewModel by viewModel()

    override val content: @Composable (ShopHomeScreenState) -> Unit = { state ->
        ShopHomeScreenContent(
            state = state,
            onBackNavigationClick = { viewModel.sendEvent(HowToStep.PrimaryClick) },
            onLearnMoreClick = { viewModel.sendEvent(HowToStep.SecondaryClick) },
            onActionClick = { passId -> viewModel.sendEvent(HowToStep.PassClick(passId)) },
            onTabSelected = { viewModel.sendEvent(HowToStep.Tracking(it)) },
            onTabScrolled = { viewModel.sendEvent(HowToStep.MinuteClick(it)) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, no Load event is sent.
        arguments?.let {
            val articleId = it.getString("articleId", null)
            viewModel.sendEvent(HowToStep.Load(articleId = ArticleId(articleId!!)))
        }
    }
}
