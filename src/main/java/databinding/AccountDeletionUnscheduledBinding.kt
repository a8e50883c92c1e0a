/*
 * Inflates the unscheduled deletion layout. Setting viewModel fills in the message, and the
 * restore and keep buttons call the model that is set at click time.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.aldenor.app.R
import restoration.AccountDeletionUnscheduledPresenter

/** Binding of res/layout/account_deletion_unscheduled.xml: the message names the account's email; restore or keep the deletion. */
class AccountDeletionUnscheduledBinding private constructor(val root: View) {

    /**
     * Each assignment rewrites the message text; a null model leaves the email part empty because
     * of orEmpty.
     */
    var viewModel: AccountDeletionUnscheduledPresenter? = null
        set(value) {
            field = value
            root.findViewById<TextView>(R.id.accountDeletionUnscheduledMessage).text =
                root.context.getString(R.string.restore_account_message, value?.email.orEmpty())
        }

    init {
        // Both listeners read viewModel when clicked, so clicks before a model is set are ignored.
        root.findViewById<View>(R.id.accountDeletionUnscheduledRestore).setOnClickListener { viewModel?.restore() }
        root.findViewById<View>(R.id.accountDeletionUnscheduledKeep).setOnClickListener { viewModel?.keepDeletion() }
    }

    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean) =
            AccountDeletionUnscheduledBinding(inflater.inflate(R.layout.account_deletion_unscheduled, container, attachToParent))
    }
}
