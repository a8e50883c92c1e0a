package com.aldenor.app.ui.customersupport

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.navigation5.NavigationController
import com.aldenor.app.R
import ll.SupportScreen
import org.koin.android.ext.android.get

/** Offers the rider the contact support screen (the help activity's), or to go back to the swap. */
class CustomerSupportDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.swap_support_title)
            .setMessage(R.string.swap_support_message)
            .setPositiveButton(R.string.swap_support_contact) { _, _ -> get<NavigationController>().navigateTo(SupportScreen) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
}
