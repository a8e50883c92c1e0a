/*
 * Data binding adapters for the survey answer dropdown. One fills it with survey items and renders
 * each row as a TextView tagged with its item. The other installs the click listener, which can
 * read that tag back.
 */
@file:JvmName("AfterRideSurveyBinder")

package app.survey

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import app.featureflags2.LayoutIds
import com.aldenor.legacy.model.AfterRideSurveyItem

@BindingAdapter("bindAnswers")
fun bindAnswers(view: AutoCompleteTextView, answers: List<AfterRideSurveyItem>) {
    val context = view.context
    view.setAdapter(object : ArrayAdapter<AfterRideSurveyItem>(context, LayoutIds.item_after_ride_survey_answer, answers) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // The cast holds only while item_after_ride_survey_answer inflates to a TextView root,
            // which ArrayAdapter without a text view id also expects.
            val textView = super.getView(position, convertView, parent) as TextView
            // Each row carries its survey item so the click handler can read it back from the view
            val item = getItem(position) ?: return textView
            textView.tag = item
            return textView
        }
    })
}

@BindingAdapter("onItemClick")
fun bindItemClick(view: AutoCompleteTextView, onItemClickListener: AdapterView.OnItemClickListener) {
    view.onItemClickListener = onItemClickListener
}
