/*
 * Creates bottom sheet dialog fragments, each given a dismiss callback.
 */
package app.filter

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

interface BottomSheetProvider {

    fun createBottomSheet(onDismiss: () -> Unit): BottomSheetDialogFragment
}
