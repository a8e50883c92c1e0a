/*
 * Shows the help layout bound to a RenmeTorPresenter and feeds the presenter the vehicle code and
 * entry point that newInstance stored in its arguments. While resumed, it observes the presenter's
 * navigation events on the main thread and passes each issue-report event to the
 * IssueReportLauncher. The launcher also gets an activity-result launcher registered when the
 * fragment is constructed, and every result comes back to it through bindLauncher. Each resume
 * also recomputes whether the safety card is shown.
 */
package com.aldenor.renmetor.presentation.help

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.melsarex.routing.IssueReportNavigationEvent
import app.issuereport.IssueReportLauncher
import app.koin.ext.getComponentScope
import app.logging.Logger
import app.navigation5.NavigationController
import app.ui.BaseFragment
import com.aldenor.renmetor.R
import com.aldenor.renmetor.databinding.FragmentRenmeTorBinding
import com.aldenor.octopus.widget.OctopusCard
import com.aldenor.octopus.widget.button.OctopusButtonPrimary
import com.aldenor.app.ui.issuereport.IssueReportEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers

class RenmeTorFragment : BaseFragment() {

    companion object {
        fun newInstance(
                vehicleCode: Int,
                issueReportEntryPoint: IssueReportEntryPoint): RenmeTorFragment {
            // The keys match the ones the activity reads from its intent and the ones
            // onViewCreated reads back.
            return RenmeTorFragment().apply {
                arguments = Bundle().apply {
                    putInt("vehicleCode", vehicleCode)
                    putParcelable("issueReportEntryPoint", issueReportEntryPoint)
                }
            }
        }
    }

    override fun getScreenName() = "RenmeTorFragment"

    private val presenter: RenmeTorPresenter by lazy { getComponentScope().get<RenmeTorPresenter>() }

    override fun getScreen(): RenmeTorPresenter = presenter

    private val issueReportFlow by lazy { getComponentScope().get<IssueReportLauncher>() }
    private val router by lazy { getComponentScope().get<NavigationController>() }
    /**
     * This is an initialized property rather than lazy because AndroidX requires registration
     * before the fragment is created.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                issueReportFlow.bindLauncher(it, this)
            }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentRenmeTorBinding.inflate(inflater, container, false)
        // Layout expressions read the presenter through this binding variable.
        binding.setPresenter(presenter)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The launcher is released after the fragment's own teardown.
        issueReportFlow.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        presenter.navigationEvents
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // Other event types are ignored; an error is only logged, and under
                            // RxJava it also ends this subscription until the next resume.
                            when (it) {
                                is IssueReportNavigationEvent -> {
                                    issueReportFlow.launch(resultLauncher, presenter, this,
                                            it.source, it.issueReportEntryPoint, router)
                                }
                            }
                        },
                        { Logger.d(it) }
                ).addResumeSubscription()
        val safetyCard = view?.findViewById<OctopusCard>(R.id.safety_school_view)
        // hasDradaLinEnabled returns the handler's isDismissed flag, so the card is VISIBLE only
        // for available=true and dismissed=false, and GONE for every other pair. If view is null,
        // nothing changes.
        safetyCard?.visibility =
                if (presenter.isDradaLinAvailable() && !presenter.hasDradaLinEnabled())
                    View.VISIBLE else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bundle.getInt without a default returns 0 for a missing key, so -1 applies only when
        // arguments itself is null.
        val vehicleCode = arguments?.getInt("vehicleCode") ?: -1
        // vehicleCodes already holds -1, so the presenter builds no menu until the entry point
        // below is also accepted.
        presenter.inputs.vehicleCodes().accept(vehicleCode)
        val issueReportEntryPoint = arguments?.getParcelable<IssueReportEntryPoint>("issueReportEntryPoint")
                ?: IssueReportEntryPoint.PRE_RIDE
        presenter.inputs.entryPoints().accept(issueReportEntryPoint)
        val btnDradaLin = view.findViewById<OctopusButtonPrimary>(R.id.btn_safety_school)
        btnDradaLin?.setOnClickListener {
            // openDradaLin needs an attached activity; openHelpCenter runs either way.
            activity?.run {
                presenter.openDradaLin()
            }
            presenter.openHelpCenter()
        }
        // The superclass is called only after both inputs are pushed and the click listener is
        // set.
        super.onViewCreated(view, savedInstanceState)
    }
}
