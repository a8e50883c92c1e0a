/*
 * Builds the picker's rows from every mobile code the use case returns, and treats any non-success
 * result as an empty list. The codes load once on the io scheduler. Each time a preselected
 * country is pushed into Input, the list is built again and delivered on the main thread.
 */
package com.aldenor.app.ui.registration.phoneenter.countrycode

import app.result.TierResult
import com.aldenor.app.ui.registration.phoneenter.MobileCountryItem
import com.aldenor.app.ui.registration.phoneenter.toItem
import com.aldenor.ui.base.BaseViewModel
import com.jakewharton.rxrelay2.BehaviorRelay
import contract.MobileCodeUseCaseContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxSingle

/**
 * The country code picker's list (written from CountryCodePickerActivity): every country's mobile
 * code by name, each first letter heading its countries; the preselected country is marked.
 */
class CountryCodePickerViewModel(
    private val mobileCodes: MobileCodeUseCaseContract,
) : BaseViewModel() {

    sealed class CountryListItem {
        data class LetterItem(val letter: String) : CountryListItem()
        data class CountryItem(val country: MobileCountryItem, val selected: Boolean) : CountryListItem()
    }

    class Input {
        /**
         * A BehaviorRelay, so a preselection pushed before the codes finish loading is still
         * replayed to the list.
         */
        val preselectedCountry: BehaviorRelay<MobileCountryItem> = BehaviorRelay.create()
    }

    inner class Output {
        /**
         * startWith gives a first list before any preselection arrives. Each list is sorted by
         * name, grouped by upper-cased first letter and flattened with a heading before each
         * group: Albania, Austria and Belgium give A, Albania, Austria, B, Belgium. A country is
         * marked when its country value equals the preselection.
         */
        val countryList: Observable<List<CountryListItem>> =
            rxSingle { (mobileCodes.getAllJalteRel(null) as? TierResult.Success)?.data.orEmpty() }
                .toObservable()
                .subscribeOn(Schedulers.io())
                .flatMap { codes ->
                    input.preselectedCountry.map { it.country }.startWith("").map { selected ->
                        codes.map { it.toItem() }.sortedBy { it.displayName }
                            .groupBy { it.displayName.take(1).uppercase() }
                            .flatMap { (letter, countries) ->
                                listOf(CountryListItem.LetterItem(letter)) +
                                    countries.map { CountryListItem.CountryItem(it, it.country == selected) }
                            }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

    val input = Input()
    val output = Output()
}
