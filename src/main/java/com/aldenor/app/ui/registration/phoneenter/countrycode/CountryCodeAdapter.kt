/*
 * Turns the picker's flat item list into rows: a letter item becomes a heading, and a country item
 * becomes a tappable row showing its name and then its dial code. Tapping a country passes its
 * country to onPicked. getLetterPosition lets a caller jump to a letter's heading, and gives 0
 * when no heading matches.
 */
package com.aldenor.app.ui.registration.phoneenter.countrycode

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldenor.app.R
import com.aldenor.app.ui.registration.phoneenter.MobileCountryItem
import com.aldenor.app.ui.registration.phoneenter.countrycode.CountryCodePickerViewModel.CountryListItem

/** The picker's rows: letters as headings, countries (name and dial code) to pick. */
class CountryCodeAdapter(
    private val items: List<CountryListItem>,
    private val onPicked: (MobileCountryItem) -> Unit,
) : RecyclerView.Adapter<CountryCodeAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /** The row of the letter's heading (0 when the list has none). */
    fun getLetterPosition(letter: String): Int =
        items.indexOfFirst { it is CountryListItem.LetterItem && it.letter == letter }.coerceAtLeast(0)

    override fun getItemCount() = items.size

    /**
     * Type 0 is a heading and 1 is a country. onCreateViewHolder picks the layout by this number,
     * so the two must stay in step.
     */
    override fun getItemViewType(position: Int) = if (items[position] is CountryListItem.LetterItem) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context)
            .inflate(if (viewType == 0) R.layout.item_letter else R.layout.item_country_code, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        when (val item = items[position]) {
            is CountryListItem.LetterItem -> holder.text.text = item.letter
            is CountryListItem.CountryItem -> {
                holder.text.text = "${item.country.displayName} ${item.country.dialCode}"
                // The typeface is set on every bind, NORMAL included, because a recycled row would
                // otherwise keep an earlier row's bold.
                holder.text.setTypeface(null, if (item.selected) Typeface.BOLD else Typeface.NORMAL)
                // Only country rows get a listener. RecyclerView reuses holders per view type, so
                // a heading holder never carries one.
                holder.itemView.setOnClickListener { onPicked(item.country) }
            }
        }
    }
}
