/*
 * Shows a list of countries with their mobile codes, grouped under letter headers, beside a strip
 * of letter buttons that jump to each group, and returns the tapped country to the caller as an
 * activity result. onCreate binds the view model to the layout and passes any preselected country
 * from the intent into the view model's input. onResume subscribes to the view model's navigator
 * and to its country list output, and hands both subscriptions to addDisposable. Each list
 * emission rebuilds the adapter and the letter strip together, so the buttons always match the
 * rows shown.
 */
package com.aldenor.app.ui.registration.phoneenter.countrycode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.aldenor.app.R
import com.aldenor.app.ui.navigation.AppNavigationEvent
import com.aldenor.app.ui.registration.phoneenter.MobileCountryItem
import com.aldenor.ui.base.BaseActivity
import androidx.recyclerview.widget.RecyclerView
import android.widget.LinearLayout
import com.aldenor.app.BR
import org.koin.android.ext.android.inject

class CountryCodePickerActivity : BaseActivity() {

  override val viewModel: CountryCodePickerViewModel by inject()

  /**
   * Both lazy views must not be read before setContentView runs in onCreate, since lazy keeps
   * whatever the first lookup returns.
   */
  private val countryCodeList: RecyclerView by lazy { findViewById(R.id.countryCodeList) }
  private val lettersLayout: LinearLayout by lazy { findViewById(R.id.lettersLayout) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The binding variable that receives the view model
    DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_country_code_picker)
        .apply { setVariable(BR.viewModel, viewModel) }
    countryCodeList.setHasFixedSize(true)
    countryCodeList.layoutManager = LinearLayoutManager(this)

    // With no extras or no parcelable under this key, nothing is sent to the view model.
    intent?.extras?.apply {
      getParcelable<MobileCountryItem>("extra.preselected.mobile.code")?.apply {
        viewModel.input.preselectedCountry.accept(this)
      }
    }
  }

  override fun onResume() {
    super.onResume()
    addDisposable(viewModel.navigator.subscribe {
      when (it) {
        AppNavigationEvent.CloseNavigationEvent -> finish()
        else -> {
        }
      }
    })

    // The click callback puts the picked item under "extra.mobile.code", sets RESULT_OK and closes
    // the picker.
    addDisposable(viewModel.output.countryList.subscribe { list ->
      val adapter = CountryCodeAdapter(list) {
        val i = Intent()
        i.putExtra("extra.mobile.code", it)
        setResult(Activity.RESULT_OK, i)
        finish()
      }
      countryCodeList.adapter = adapter
      // Clearing first stops the buttons from an earlier list from staying next to the new ones.
      lettersLayout.removeAllViews()
      // One button per header, in list order: rows such as [A header, Albania, B header, Belgium]
      // give the buttons A and B.
      list.filterIsInstance<CountryCodePickerViewModel.CountryListItem.LetterItem>()
        .forEach {
          addLetterView(it.letter, adapter)
        }
    })
  }

  private fun addLetterView(
    letter: String,
    adapter: CountryCodeAdapter
  ) {
    // The view is inflated against lettersLayout but not attached, so it takes that parent's
    // layout params, and it is added to the strip two lines below.
    val textView =
      LayoutInflater.from(this)
        .inflate(
            R.layout.item_letter,
            lettersLayout, false
        ) as TextView
    textView.text = letter
    lettersLayout.addView(textView)
    textView.setOnClickListener {
      scrollToLetter((it as TextView).text
          .toString(), adapter)
    }
  }

  private fun scrollToLetter(
    letter: String,
    adapter: CountryCodeAdapter
  ) {
    // scrollToPositionWithOffset with offset 0 puts the letter's header row at the top of the
    // list, not just somewhere in view.
    val scrollToPosition = adapter.getLetterPosition(letter)
    (countryCodeList.layoutManager as LinearLayoutManager)
        .scrollToPositionWithOffset(scrollToPosition, 0)
  }
}
