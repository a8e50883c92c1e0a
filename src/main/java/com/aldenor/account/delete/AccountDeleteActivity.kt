package com.aldenor.account.delete

import app.accountdelete.AccountDeleteScheduledEvent
import app.accountdelete.AccountDeleteUnscheduledEvent
import app.accountdelete.AccountScreenNavigator
import app.accountdelete.ResourceViewFactory
import android.os.Bundle
import common.subscribeWithConsumer
import navigation.navigateFromActivity
import org.koin.android.ext.android.inject
import ui.BaseActivity

class AccountDeleteActivity : BaseActivity() {

  override val viewModel: AccountScreenNavigator by inject()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.account_delete_activity)
    // A missing extra or missing key falls back to screen type 0.
    viewModel.onScreenTypeSelected(intent.extras?.getInt(SCREEN_TYPE) ?: 0)
    // Only the two delete events are handled; each opens its own screen through the factory.
    viewModel.navigationEvents.subscribeWithConsumer { event ->
      when (event) {
        AccountDeleteScheduledEvent -> navigateFromActivity(ResourceViewFactory.createPrimary())
        AccountDeleteUnscheduledEvent -> navigateFromActivity(ResourceViewFactory.createSecondary())
      }
    }
  }

  companion object {
    const val SCREEN_TYPE = "account_screen_type"
  }
}
