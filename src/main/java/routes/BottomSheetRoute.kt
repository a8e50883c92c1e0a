/*
 * Describes a bottom sheet to show: the dialog fragment class is required, and every other field
 * is optional.
 */
package routes

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Content class, extras and transition default to null. isCancelable defaults to true.
 */
data class BottomSheetRoute(
    val sheetFragmentType: Class<out BottomSheetDialogFragment>,
    val sheetContentType: Class<out Fragment>? = null,
    val extras: Bundle? = null,
    val contentTransition: ForwardBackTransitions? = null,
    val isCancelable: Boolean = true
) : Route
