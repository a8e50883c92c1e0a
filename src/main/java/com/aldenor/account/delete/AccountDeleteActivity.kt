package com.aldenor.account.delete

import app.accountdelete.AccountDeleteScheduledEvent
import app.accountdelete.AccountDeleteUnscheduledEvent
import app.accountdelete.AccountScreenNavigator
import app.accountdelete.ResourceViewFactory
import android.os.Bundle
import app.result.subscribeNext
import com.aldenor.app.R
import app.resources2.navigateFromActivity
import org.koin.android.ext.android.inject
import ui.BaseActivity

@Suppress("CANNOT_INFER_VISIBILITY")
class AccountDeleteActivity : BaseActivity() {

  override val presenter: AccountScreenNavigator by inject()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.account_delete_activity)
    // Only the two delete events are handled; each opens its own screen through the factory.
    presenter.navigationEvents.subscribeNext { event ->
      when (event) {
        AccountDeleteScheduledEvent -> navigateFromActivity(ResourceViewFactory.createPrimary())
        AccountDeleteUnscheduledEvent -> navigateFromActivity(ResourceViewFactory.createSecondary())
      }
    }
    // Sent once the events are listened to: the relay keeps none for later subscribers.
    // A missing extra or missing key falls back to screen type 0.
    presenter.onScreenTypeSelected(intent.extras?.getInt(SCREEN_TYPE) ?: 0)
  }

  companion object {
    const val SCREEN_TYPE = "account_screen_type"
  }
}
