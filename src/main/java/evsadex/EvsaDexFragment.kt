/*
 * Hosts a Compose screen whose callbacks forward user taps as events to the view model, and turns
 * state into a native time picker dialog. On each composition, the state's dialog flag decides
 * whether the picker opens, unless one is already visible. A picked time goes to the view model
 * through onTimeChanged, and a cancel sends a dismissal event. A location chosen on another screen
 * arrives as a fragment result and is forwarded to the view model.
 */
package evsadex

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.TimePicker
import androidx.compose.runtime.Composable
import androidx.fragment.app.setFragmentResultListener
import app.location.SelectedLocation
import app.ui.R
import app.ui.snackbar.BaseComposeFragment
import java.util.Calendar
import org.koin.androidx.viewmodel.ext.android.viewModel

class EvsaDexFragment : BaseComposeFragment<EvsaDexEvent, EvsaDexState>() {

    override val viewModel: HomeViewModel by viewModel()

    /**
     * Holds the most recent picker so showTimePicker can skip opening a second one while this one
     * is still visible.
     */
    private var timePickerDialog: TimePickerDialog? = null

    override val content: @Composable (EvsaDexState) -> Unit = { state ->
        EvsaDexScreen(
            setRadarClicked = { viewModel.onEvent(EvsaDexEvent.RadarClickedEvent) },
            timeClicked = { viewModel.onEvent(EvsaDexEvent.TimeClickedEvent) },
            onNavigateBack = { viewModel.onEvent(EvsaDexEvent.NavigateBackEvent) },
            addressClicked = { viewModel.onEvent(EvsaDexEvent.AddressClickedEvent) },
            address = state.address,
            time = state.time,
        )

        handleState(state)
    }

    /**
     * Runs on every composition of the content, so the picker is shown whenever the state has the
     * dialog flag set and the picker is not already showing.
     */
    private fun handleState(state: EvsaDexState) {
        if (state.isTimeDialogVisible) {
            showTimePicker()
        }
    }

    private fun showTimePicker() {
        if (timePickerDialog?.isShowing == true) return
        val onTimeSetListener = TimePickerDialog.OnTimeSetListener(::onTimeSet)
        val currentTime = Calendar.getInstance()
        // Preselect the next minute
        currentTime.add(Calendar.MINUTE, 1)
        // Calendar carries the added minute over, so at 23:59 the picker starts at hour 0, minute
        // 0.
        val hour = currentTime.get(Calendar.HOUR_OF_DAY)
        val minute = currentTime.get(Calendar.MINUTE)

        // The final true argument selects the 24-hour view.
        timePickerDialog = TimePickerDialog(requireActivity(), R.style.app_TimePicker, onTimeSetListener, hour, minute, true).apply {
            setOnCancelListener(::onTimePickerCancel)
            setTitle(app.resources.R.string.home_destination_picker_title)
            show()
        }
    }

    private fun onTimeSet(timePicker: TimePicker, hour: Int, minute: Int) {
        // Hour arrives in the 0–23 range from the 24-hour picker.
        viewModel.onTimeChanged(hour, minute)
    }

    /**
     * Only a cancel sends this event, while a picked time is reported through onTimeSet instead.
     */
    private fun onTimePickerCancel(dialogInterface: DialogInterface) {
        viewModel.onEvent(EvsaDexEvent.TimeDialogDismissedEvent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the bundle lacks the key or holds another type, the result is null and is ignored.
        setFragmentResultListener("LOCATION_REQUEST_KEY") { _, bundle ->
            bundle.getParcelable<SelectedLocation>("LOCATION_BUNDLE_KEY")
                ?.let { viewModel.onLocationSelected(it) }
        }
    }
}
