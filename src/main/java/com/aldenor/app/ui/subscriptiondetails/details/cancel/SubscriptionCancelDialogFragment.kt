package com.aldenor.app.ui.subscriptiondetails.details.cancel

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.aldenor.app.R

/**
 * Asks whether to cancel the subscription given under "subscriptionIdToCancelKey"; confirming hands the id back to
 * the target fragment with result code 1234, keeping it closes the dialog.
 */
class SubscriptionCancelDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val subscriptionId = requireArguments().getString("subscriptionIdToCancelKey")
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.cancel_subscription_title)
            .setPositiveButton(R.string.cancel_subscription_cancel_button) { _, _ ->
                targetFragment?.onActivityResult(
                    targetRequestCode,
                    RESULT_CANCEL_CONFIRMED,
                    Intent().putExtra("subscriptionIdToCancelKey", subscriptionId)
                )
            }
            .setNegativeButton(R.string.cancel_subscription_keep_button) { _, _ ->
                targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, null)
            }
            .create()
    }

    companion object {
        const val RESULT_CANCEL_CONFIRMED = 1234
    }
}
