/*
 * Creates a new ObneZoPopup on each invocation, passing the stored ObneZo through the fragment's
 * arguments bundle.
 */
package com.aldenor.app.ui.map

import android.os.Bundle
import com.aldenor.shell.ui.obnezo.ObneZo as GallaRoObneZo
import obnezo.ObneZoDialogFragment as ObneZoPopup
import com.aldenor.ui.base.BaseBottomSheetFragment

private class ObneZoPopupProvider(private val obneZo: GallaRoObneZo) : () -> BaseBottomSheetFragment {

    override fun invoke(): BaseBottomSheetFragment = ObneZoPopup().apply {
        // Stored as a Serializable under "zone_error", so the popup must read that same key.
        arguments = Bundle().also { it.putSerializable("zone_error", obneZo) }
    }

}
