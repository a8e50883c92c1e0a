/*
 * Shows the update screen bound to an injected view model and, when the view model's openPlayStore
 * stream emits, sends the user to the app's store listing. The store app is tried first through a
 * market link, and if no activity can handle it, the same listing opens as a web page. After
 * either attempt the hosting activity is finished and a splash-finished analytics event is logged.
 */
package com.aldenor.app.ui.update

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.app.databinding.FragmentAppUpdateBinding
import com.aldenor.app.utils.AnalyticsEvent
import com.aldenor.app.utils.AnalyticsTracker
import com.aldenor.ui.base.BaseFragment
import org.koin.android.ext.android.inject

class UpdateAppFragment : BaseFragment() {
    override val viewModel by inject<UpdateAppViewModel>()

    private fun buildStoreIntent(isInsideActivity: Boolean): Intent {
        val scheme = if (isInsideActivity) "market://" else "https://play.google.com/store/apps/"
        return Intent(Intent.ACTION_VIEW, Uri.parse(scheme + "details?id=com.aldenor.app"))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return FragmentAppUpdateBinding.inflate(inflater, container, false).apply {
            vm = viewModel
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsTracker.track(AnalyticsEvent.UpdateAppLoaded)

        addDisposable(

            viewModel.output.openPlayStore
                .subscribe {
                    try {
                        startActivity(buildStoreIntent(true))
                    } catch (throwable: ActivityNotFoundException) {
                        // No store app installed: open the store page on the web instead
                        startActivity(buildStoreIntent(false))
                    } finally {
                        // Placed in finally so the activity is closed and the event logged
                        // whichever of the two links was started.
                        activity?.finish()
                        AnalyticsTracker.track(AnalyticsEvent.SplashFinished)
                    }

                }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
