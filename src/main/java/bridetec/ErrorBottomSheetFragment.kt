package bridetec

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import com.aldenor.app.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet telling of an error: title, description and one button, which runs [onAction] and
 * closes the sheet.
 */
class ErrorBottomSheetFragment(private val onAction: () -> Unit = {}) : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.error_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        view.findViewById<TextView>(R.id.errorSheetTitle).text = arguments.getString(TITLE)
        view.findViewById<TextView>(R.id.errorSheetDescription).text = arguments.getString(DESCRIPTION)
        view.findViewById<Button>(R.id.errorSheetButton).apply {
            text = arguments.getString(BUTTON)
            setOnClickListener {
                onAction()
                dismiss()
            }
        }
    }

    companion object {
        private const val TITLE = "title"
        private const val DESCRIPTION = "description"
        private const val BUTTON = "buttonDescription"

        fun createArguments(title: String, description: String, buttonDescription: String): Bundle =
            bundleOf(TITLE to title, DESCRIPTION to description, BUTTON to buttonDescription)
    }
}
