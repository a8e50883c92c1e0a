package com.aldenor.app.ui.loyalty.intro

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.aldenor.app.R

/**
 * The loyalty program's intro as a dialog, shown from the program's info button (LoyaltyProgramFragment).
 */
class LoyaltyIntroDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.loyalty_intro_title)
            .setMessage(R.string.loyalty_intro_message)
            .setPositiveButton(R.string.ok_cta, null)
            .create()
}
