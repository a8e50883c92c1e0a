/*
 * Shows the scheduled-deletion screen by inflating its data-binding layout and binding the
 * injected presenter to it; getScreen returns that same presenter to the base fragment.
 */
package com.aldenor.account.delete.accountdeletion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import databinding.AccountDeletionScheduledBinding
import app.account.deletion.AccountDeletionConfirmationPresenter
import org.koin.android.ext.android.inject
import app.ui.BaseFragment

class AccountDeletionScheduledFragment : BaseFragment() {

  private val viewModel: AccountDeletionConfirmationPresenter by inject()

  override fun getScreen() = viewModel

  override fun getScreenName(): String = "AccountDeletionScheduledFragment"

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // attachToRoot is false because the fragment manager adds the returned root view to the
    // container itself.
    val binding = AccountDeletionScheduledBinding.inflate(inflater, container, false)
    binding.viewModel = viewModel
    return binding.root
  }
}
