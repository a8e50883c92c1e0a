/*
 * Shows an error sheet from the arguments that createArguments builds. Those arguments must be set
 * before the sheet is shown, because onViewCreated reads them with requireArguments. The main
 * button runs the constructor's onAction and then dismisses. The negative button appears only when
 * its text was given.
 */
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
 * closes the sheet; a second button, when its text is given, only closes it.
 */
class ErrorBottomSheetFragment(private val onAction: () -> Unit = {}) : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.error_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws IllegalStateException when no arguments were set.
        val arguments = requireArguments()
        view.findViewById<TextView>(R.id.errorSheetTitle).text = arguments.getString(TITLE)
        view.findViewById<TextView>(R.id.errorSheetDescription).text = arguments.getString(DESCRIPTION)
        view.findViewById<Button>(R.id.errorSheetButton).apply {
            text = arguments.getString(BUTTON)
            setOnClickListener {
                // onAction runs before dismiss, while the sheet is still attached.
                onAction()
                dismiss()
            }
        }
        view.findViewById<Button>(R.id.errorSheetNegativeButton).apply {
            val negative = arguments.getString(NEGATIVE_BUTTON)
            // getString gives null when createArguments had no negative text, and the button is
            // then hidden.
            visibility = if (negative == null) View.GONE else View.VISIBLE
            text = negative
            setOnClickListener { dismiss() }
        }
    }

    companion object {
        /**
         * These Bundle keys are shared by createArguments and onViewCreated; both must use the
         * same ones.
         */
        private const val TITLE = "title"
        private const val DESCRIPTION = "description"
        private const val BUTTON = "buttonDescription"
        private const val NEGATIVE_BUTTON = "negativeButtonDescription"

        fun createArguments(
            title: String,
            description: String,
            buttonDescription: String,
            negativeButtonDescription: String? = null
        ): Bundle = bundleOf(
            TITLE to title,
            DESCRIPTION to description,
            BUTTON to buttonDescription,
            NEGATIVE_BUTTON to negativeButtonDescription
        )
    }
}
