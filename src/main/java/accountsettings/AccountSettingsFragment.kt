/*
 * Shows the account settings list and sends the rider to the e-mail verification step. onCreate
 * reads the verified-snackbar flag into the injected ListViewModel. Each onResume subscribes on
 * the main thread to the view model's customer updates, which go to SettingsAdapter.submit, and to
 * its navigation events, which go to handleNavigationEvent. The adapter keeps the current list of
 * ItemModels, diffs each new list against it, and binds each row as a setting or as a section
 * header.
 */
package accountsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.launch.Launchable
import app.ui.BaseFragment
import com.aldenor.app.R
import feature.profile.ItemModels
import feature.profile.ListViewModel
import feature.profile.ProfileAction
import feature.profile.SettingsDiffCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.android.ext.android.inject

/**
 * The account details that `AccountNavigator` opens in the account activity (the account graph's
 * `accountDetailsFragment`): the rider's name, e-mail and phone rows of [ListViewModel]; the e-mail
 * edit opens the graph's verify-email step.
 */
class AccountSettingsFragment : BaseFragment() {

  private val viewModel: ListViewModel by inject()

  override fun getScreenName(): String = "AccountSettingsFragment"

  override fun getScreen(): ListViewModel = viewModel

  private val adapter = SettingsAdapter()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A route hands the flag as the fragment's arguments, the profile's intent as its extras.
    val extras = arguments?.takeIf { it.containsKey(SNACKBAR) } ?: activity?.intent?.extras
    // getBoolean gives false when the key is absent, and a missing bundle also ends in false; the
    // key is the same as AccountDetailsDestination's property name.
    viewModel.showVerifiedSnackbar = extras?.getBoolean(SNACKBAR) ?: false
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    inflater.inflate(R.layout.fragment_account_settings, container, false).apply {
      findViewById<RecyclerView>(R.id.settings).adapter = adapter
    }

  override fun onResume() {
    super.onResume()
    viewModel.getCustomerUpdates().observeOn(AndroidSchedulers.mainThread())
      .subscribe(adapter::submit)
      .addCreateSubscription()
    viewModel.navigationEvents.observeOn(AndroidSchedulers.mainThread())
      .subscribe(::handleNavigationEvent)
      .addCreateSubscription()
  }

  private fun handleNavigationEvent(event: Launchable) {
    // Any other navigation event is ignored here.
    if (event == ProfileAction.EditEmail) findNavController().navigate(R.id.verifyEmailFragment)
  }

  /** One row a setting (its title, value and hint; a click where it has one), a header its title alone. */
  private class SettingsAdapter : RecyclerView.Adapter<SettingsAdapter.Row>() {
    private var items: List<ItemModels> = emptyList()

    fun submit(newItems: List<ItemModels>) {
      // The diff is worked out against the old list before items is replaced and dispatched after
      // it, so the adapter already reports the new count when the changes reach the recycler.
      val diff = DiffUtil.calculateDiff(SettingsDiffCallback(items, newItems))
      items = newItems
      diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
      Row(LayoutInflater.from(parent.context).inflate(R.layout.item_account_setting, parent, false))

    override fun onBindViewHolder(holder: Row, position: Int) = holder.bind(items[position])

    class Row(view: View) : RecyclerView.ViewHolder(view) {
      private val title = view.findViewById<TextView>(R.id.title)
      private val value = view.findViewById<TextView>(R.id.value)
      private val description = view.findViewById<TextView>(R.id.description)
      private val attention = view.findViewById<View>(R.id.attention)

      fun bind(item: ItemModels) {
        // Rows are recycled between settings and headers, so each branch sets every view's
        // visibility and the click again.
        when (item) {
          is ItemModels.Setting -> {
            title.setText(item.title)
            value.text = item.value
            value.visibility = View.VISIBLE
            description.text = item.description
            description.visibility = if (item.description == null) View.GONE else View.VISIBLE
            attention.visibility = if (item.isAttentionRequired) View.VISIBLE else View.GONE
            itemView.setOnClickListener(item.onClick?.let { click -> View.OnClickListener { click() } })
            // setOnClickListener makes a view clickable, so clickability is set after it; a
            // setting without onClick ends up not clickable.
            itemView.isClickable = item.onClick != null
          }
          is ItemModels.SectionHeader -> {
            title.setText(item.title)
            listOf(value, description, attention).forEach { it.visibility = View.GONE }
            itemView.setOnClickListener(null)
            itemView.isClickable = false
          }
        }
      }
    }
  }

  /**
   * SNACKBAR is read both from the fragment's arguments and from the activity's intent extras.
   */
  private companion object {
    const val SNACKBAR = "showSuccessfulVerificationSnackbar"
  }
}
