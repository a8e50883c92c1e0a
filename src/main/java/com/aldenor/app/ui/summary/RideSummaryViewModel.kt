package com.aldenor.app.ui.summary

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.aldenor.app.model.Rental
import com.aldenor.app.ui.issuereport.DamageReportingVariant
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/**
 * The summary of the ride just ended ([rental], shown by the screen's binding): a happiness rating opens the
 * thank-you screen of the damage report variant, a finished issue report leaves the summary, an accepted survey
 * opens the ride survey. Nothing in the tree asks for the survey prompt, the pre-auth details, the zone intro or
 * the delayed invoice notice yet: those outputs stay silent.
 */
class RideSummaryViewModel : BaseViewModel() {

    var rental: Rental? = null
        private set
    private var variant = DamageReportingVariant.NONE

    val input = Input()
    val output = Output()

    inner class Input {
        val initialData: PublishRelay<Pair<Rental, DamageReportingVariant>> = PublishRelay.create()
        val happinessValue: PublishRelay<Int> = PublishRelay.create()
        val issueReportResult: PublishRelay<Boolean> = PublishRelay.create()
    }

    inner class Output {
        val openRideSurvey: LiveData<Rental> = MutableLiveData()
        val showSurvey: LiveData<Unit> = MutableLiveData()
        val showPreAuthDetails: Observable<Unit> = PublishRelay.create()
        val showDrateZoIntro: Observable<Unit> = PublishRelay.create()
        val showDelayedInvoice: Observable<Unit> = PublishRelay.create()
    }

    init {
        disposeOnDestroy(input.initialData.subscribe { (rental, variant) ->
            this.rental = rental
            this.variant = variant
            notifyChange()
        })
        disposeOnDestroy(input.happinessValue.subscribe { navigator.onNext(AppNavigationEvent.ThankYouFragment(it, variant)) })
        disposeOnDestroy(input.issueReportResult.filter { it }.subscribe { navigator.onNext(AppNavigationEvent.RefreshEvent) })
    }

    /** Shows the rental again. */
    fun reload() = notifyChange()

    fun onSurveyAccepted() {
        rental?.let { (output.openRideSurvey as MutableLiveData).value = it }
    }
}
