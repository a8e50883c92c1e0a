package com.aldenor.app.ui.summary

import androidx.lifecycle.LiveData
import app.customer.CustomerUseCase
import app.resources2.ResourceProvider
import app.result.SingleLiveEvent
import app.ride.SurveyManager
import app.vehiclemap.VehicleRepository
import com.aldenor.app.R
import com.aldenor.app.model.Rental
import com.aldenor.app.ui.issuereport.DamageReportingVariant
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.PublishRelay
import featureflags.FeatureFlagUseCase
import features.FairPricingFlag
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import pricingfeature.PricingUseCase
import time.TimeDataSource

/**
 * The summary of the ride just ended ([rental], shown by the screen's binding). The rider's rating opens the damage
 * report of variant 2 with it; the rating the report hands back opens the variant's thank-you screen, a finished
 * issue report leaves the summary. Once for each rental: the survey prompt where [SurveyManager] has a survey for the
 * vehicle (as the rental summary asks it; accepted, the after-ride survey opens, or the demographic one in the web),
 * the fair pricing intro while its flag's end date is ahead (the rental summary's badge), and for a ride not charged
 * yet the details of the amount its pricing held, or the delayed invoice notice where it held none. They are given on
 * the main thread once looked up, after the screen listens.
 */
class RideSummaryViewModel(
    private val surveyManager: SurveyManager,
    private val customerUseCase: CustomerUseCase,
    private val vehicleRepository: VehicleRepository,
    private val pricingUseCase: PricingUseCase,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val timeDataSource: TimeDataSource,
    private val resourceProvider: ResourceProvider,
) : BaseViewModel() {

    var rental: Rental? = null
        private set
    private var variant = DamageReportingVariant.NONE
    private var surveyType = SurveyManager.SurveyType.NONE
    private var noticed: Rental? = null
    private val rideSurvey = SingleLiveEvent<Rental>()
    private val surveyPrompt = SingleLiveEvent<Unit>()
    private val preAuthDetails = PublishRelay.create<Unit>()
    private val drateZoIntro = PublishRelay.create<Unit>()
    private val delayedInvoice = PublishRelay.create<Unit>()

    val input = Input()
    val output = Output()

    inner class Input {
        val initialData: PublishRelay<Pair<Rental, DamageReportingVariant>> = PublishRelay.create()
        val happinessValue: PublishRelay<Int> = PublishRelay.create()
        val issueReportResult: PublishRelay<Boolean> = PublishRelay.create()
    }

    inner class Output {
        val openRideSurvey: LiveData<Rental> = rideSurvey
        val showSurvey: LiveData<Unit> = surveyPrompt
        val showPreAuthDetails: Observable<Unit> = preAuthDetails
        val showDrateZoIntro: Observable<Unit> = drateZoIntro
        val showDelayedInvoice: Observable<Unit> = delayedInvoice
    }

    /** Subscribed with each view: the screen's view goes when the thank-you or the survey covers it. */
    override fun onViewCreated() {
        disposeOnDestroy(input.initialData.subscribe { (rental, variant) ->
            this.rental = rental
            this.variant = variant
            notifyChange()
            if (rental != noticed) {
                noticed = rental
                giveNotices(rental)
            }
        })
        // The report's result comes while the summary is paused, before it listens again on resume.
        disposeOnDestroy(input.happinessValue.observeOn(AndroidSchedulers.mainThread())
            .subscribe { navigator.onNext(AppNavigationEvent.ThankYouFragment(it, variant)) })
        disposeOnDestroy(input.issueReportResult.filter { it }.subscribe { navigator.onNext(AppNavigationEvent.RefreshEvent) })
    }

    private fun giveNotices(rental: Rental) {
        onMain(vehicleRepository.getVehicle(rental.vehicleCode).map { surveyManager.getSurveyType(it.type) }
            .toSingle(SurveyManager.SurveyType.NONE)) { type ->
            surveyType = type
            if (type != SurveyManager.SurveyType.NONE) {
                if (type == SurveyManager.SurveyType.DEMOGRAPHIC) surveyManager.incrementSurveyCount()
                surveyPrompt.value = Unit
            }
        }
        onMain(Single.fromCallable {
            featureFlagUseCase.isEnabled(FairPricingFlag) &&
                isAfterNow(featureFlagUseCase.getString(FairPricingFlag, FairPricingFlag.endDate))
        }) { if (it) drateZoIntro.accept(Unit) }
        if (rental.cost == null || rental.currencyCode == null) {
            onMain(pricingUseCase.getRidePricing(rental.id, rental.vehicleId).map { it.maxPreAuthAmount != null }) { held ->
                (if (held) preAuthDetails else delayedInvoice).accept(Unit)
            }
        }
    }

    /** A failed look-up gives no notice. */
    private fun <T : Any> onMain(lookUp: Single<T>, give: (T) -> Unit) {
        disposeOnDestroy(lookUp.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(give, {}))
    }

    private fun isAfterNow(date: String?) =
        !date.isNullOrEmpty() && runCatching { DateTime.parse(date).isAfter(timeDataSource.now()) }.getOrDefault(false)

    /** Shows the rental again. */
    fun reload() = notifyChange()

    /** The rider's rating of the ride (1 to 5): the damage report of variant 2 opens with it. */
    fun onHappinessSelected(value: Int) {
        rental?.let { navigator.onNext(AppNavigationEvent.VehicleTorreTixVariant2(it.vehicleCode, value)) }
    }

    fun onSurveyAccepted() {
        val rental = rental ?: return
        when (surveyType) {
            SurveyManager.SurveyType.DEMOGRAPHIC -> {
                val user = customerUseCase.getCustomer()?.tierUserId ?: return
                val url = surveyManager.buildSurveyUrl(SurveyManager.SurveyType.DEMOGRAPHIC, user, rental.id)
                navigator.onNext(AppNavigationEvent.WebViewSurvey(resourceProvider.getString(R.string.rental_summary_survey_title), url))
                surveyManager.resetSurveyCount()
            }
            else -> rideSurvey.value = rental
        }
    }
}
