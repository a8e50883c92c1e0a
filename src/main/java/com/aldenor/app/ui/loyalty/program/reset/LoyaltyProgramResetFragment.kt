package com.aldenor.app.ui.loyalty.program.reset

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.aldenor.app.R

/**
 * How the loyalty program starts again when it ends, shown from the program's reset button (LoyaltyProgramFragment).
 */
class LoyaltyProgramResetFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.loyalty_reset_title)
            .setMessage(R.string.loyalty_reset_message)
            .setPositiveButton(R.string.ok_cta, null)
            .create()
}
