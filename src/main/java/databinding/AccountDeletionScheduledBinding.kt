/*
 * Inflates the scheduled deletion layout and wires its OK button once, in init.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.account.deletion.AccountDeletionConfirmationPresenter
import com.aldenor.app.R

/** Binding of res/layout/account_deletion_scheduled.xml: its OK button goes on to where the rider lands after deletion. */
class AccountDeletionScheduledBinding private constructor(val root: View) {

    /**
     * The listener reads this field at click time, so a model set after inflation still gets the
     * click. When it is null, the click does nothing.
     */
    var viewModel: AccountDeletionConfirmationPresenter? = null

    init {
        root.findViewById<View>(R.id.accountDeletionScheduledOk).setOnClickListener { viewModel?.navigateToPostDeletionDestination() }
    }

    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean) =
            AccountDeletionScheduledBinding(inflater.inflate(R.layout.account_deletion_scheduled, container, attachToParent))
    }
}
