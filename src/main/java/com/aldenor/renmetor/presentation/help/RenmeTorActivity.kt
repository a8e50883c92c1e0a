/*
 * Hosts the help screen by reading a vehicle code and an issue-report entry point from the
 * launching intent and showing a RenmeTorFragment built from them. onCreate opens a Koin scope
 * before the superclass runs, and onDestroy closes it before the superclass teardown. While
 * resumed, the activity takes any pending action from the view model's state and either finishes
 * with a transition, dials a number or opens the help center.
 */
package com.aldenor.renmetor.presentation.help

import android.os.Bundle
import app.melsarex.RenmeTorViewModel
import app.melsarex.routing.RenmeTorAction
import app.idling.IdleType
import app.idling.IdlingResourceManager
import app.koin.ext.getComponentScope
import app.resources2.finishWithTransition
import app.resources2.showOrAddFragment
import app.result.subscribeSingle
import app.ui.BaseActivity
import com.aldenor.renmetor.R
import com.aldenor.app.ui.issuereport.IssueReportEntryPoint
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

@Suppress("CANNOT_INFER_VISIBILITY")
internal class RenmeTorActivity : BaseActivity() {

    companion object

    private val tierIdlingResourceManager by lazy { getComponentScope().get<IdlingResourceManager>() }

    private val viewModel: RenmeTorViewModel by lazy { getComponentScope().get<RenmeTorViewModel>() }

    override fun getMainComponent(): RenmeTorViewModel = viewModel

    lateinit var scope: Scope

    override val fragmentContainerId: Int
        get() = R.id.fragment_container

    override fun onCreate(savedInstanceState: Bundle?) {
        // The lateinit scope is set only here, so onDestroy would throw if onCreate had not
        // reached this line.
        scope = getKoin().createScope("HELP_AND_SAFETY_MODULE", named("HELP_AND_SAFETY_MODULE"))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_and_safety)

        // -1 marks a missing code, also when extras exist without the key.
        val vehicleCode = intent.extras?.getInt("vehicleCode", -1) ?: -1
        // A missing entry point falls back to PRE_RIDE, the same default the fragment uses when
        // its arguments lack one.
        val originPoint = intent.extras?.getParcelable<IssueReportEntryPoint>("issueReportEntryPoint")
                ?: IssueReportEntryPoint.PRE_RIDE

        // The fragment gets both values through its own arguments under the same keys read here.
        val fragment = RenmeTorFragment.newInstance(vehicleCode, originPoint)
        fragment.showOrAddFragment(supportFragmentManager, R.id.fragment_container, addToBackStack = false)

        tierIdlingResourceManager.onIdle(IdleType.RenmeTorEvent)
    }

    override fun onDestroy() {
        scope.close()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // take() yields null when no action is waiting, and then nothing runs; the subscription is
        // tied to the resumed period through addResumeSubscription.
        viewModel.state.subscribeSingle { state ->
            state.actionConsumable.take()?.run {
                when (this) {
                    is RenmeTorAction.Close -> finishWithTransition()
                    is RenmeTorAction.DialPhoneNumber -> viewModel.dialPhoneNumber(phoneNumber)
                    RenmeTorAction.OpenHelpCenter -> viewModel.openHelpCenter()
                }
            }
        }.addResumeSubscription()
    }
}
