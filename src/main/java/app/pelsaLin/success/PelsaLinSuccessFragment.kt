/*
 * Shows the success screen for one article and animates it in. The fragment passes the article id
 * from its arguments to the view model and gets states back through render. Render binds the title
 * and price and, when the state carries AnimateSuccess, runs the MotionLayout transition and then
 * fades in the success container. Both buttons only call the view model, which does the
 * navigation.
 */
package app.pelsaLin.success

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import app.result.disposeOnPause
import app.result.subscribeSingle
import app.ui.snackbar.MviFragment
import mvi.ScreenLayout
import app.ui.pricing.R
import com.airbnb.lottie.LottieAnimationView
import com.aldenor.octopus.widget.OctopusText
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import com.aldenor.octopus.widget.button.OctopusButtonSecondary
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class PelsaLinSuccessFragment : MviFragment<ScreenEvent, PelsaLinSuccessState>() {
    override val layoutRes = ScreenLayout.of(R.layout.activity_pelsalin_success)
    override val viewModel: PelsaLinSuccessViewModel by viewModel()

    override fun onViewReady(savedInstanceState: Bundle?) {
        // Precondition: when arguments are set, they must hold articleId, since the null default
        // is forced non-null. With no arguments at all, no RenderArticle is sent.
        arguments?.let { arguments ->
            val articleId = arguments.getString(ARG_ARTICLE_ID, null)
            viewModel.sendEvent(ScreenEvent.RenderArticle(articleId!!))
        }
        // The Lottie animation starts one short animation time after the view is ready, on the
        // main thread. The view lookup is null-safe in case the view is gone by then.
        Observable.timer(
            resources.getInteger(android.R.integer.config_shortAnimTime).toLong(),
            TimeUnit.MILLISECONDS,
            AndroidSchedulers.mainThread()
        )
            .subscribeSingle {
                view?.findViewById<LottieAnimationView>(R.id.lavAnimation)
                    ?.playAnimation()
            }
            .disposeOnPause(viewLifecycleOwner)
    }

    override fun render(state: PelsaLinSuccessState) {
        startAnimationIfNeeded(state)
        bindContent(state)
    }

    /**
     * Runs on every render but schedules work only when the state's event is AnimateSuccess. With
     * a 500 ms long time and a 200 ms short time, the transition starts 500 ms after the state
     * arrives. The container then reaches full alpha 200 ms after the transition ends.
     */
    private fun startAnimationIfNeeded(state: PelsaLinSuccessState) {
        val shortAnimDuration =
            resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        val longAnimDuration =
            resources.getInteger(android.R.integer.config_longAnimTime).toLong()

        if (state.event == SuccessEvent.AnimateSuccess) {
            Observable.timer(
                longAnimDuration,
                TimeUnit.MILLISECONDS,
                AndroidSchedulers.mainThread()
            )
                .subscribeSingle {
                    view?.findViewById<MotionLayout>(R.id.oTransitionRoot)?.also {
                        // Fades in the success container from the motion layout's callback.
                        it.transitionToEnd {
                            view?.findViewById<LinearLayout>(R.id.laySuccessContainer)
                                ?.animate()?.apply {
                                    alpha(1f)
                                    duration = shortAnimDuration
                                }
                        }
                    }
                }
                .disposeOnPause(viewLifecycleOwner)
        }
    }

    /**
     * Title and price are set only once uiState is non-null. The click listeners are set again on
     * every render, replacing the previous ones.
     */
    private fun bindContent(state: PelsaLinSuccessState) {
        view?.also { view ->
            state.uiState?.also { uiState ->
                view.findViewById<OctopusText>(R.id.txtArticleTitle).text = uiState.articleTitle
                view.findViewById<TextView>(R.id.txtArticlePrice).text = uiState.articlePrice
            }
            view.findViewById<OctopusButtonSecondary>(R.id.btnClose).setOnClickListener {
                viewModel.closeScreen()
            }
            view.findViewById<OctopusButtonPrimary>(R.id.btnPrimaryOption).setOnClickListener {
                viewModel.onPrimaryClicked()
            }
        }
    }

    companion object {
        /**
         * Key of the fragment argument read in onViewReady.
         */
        private const val ARG_ARTICLE_ID = "articleId"
    }
}
