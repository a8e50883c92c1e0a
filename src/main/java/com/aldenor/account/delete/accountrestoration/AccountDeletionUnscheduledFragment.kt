/*
 * Inflates the unscheduled-deletion layout and binds the injected presenter to it as its view
 * model; getScreen returns that same presenter to the base fragment.
 */
package com.aldenor.account.delete.accountrestoration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import databinding.AccountDeletionUnscheduledBinding
import org.koin.android.ext.android.inject
import restoration.AccountDeletionUnscheduledPresenter
import app.ui.BaseFragment

class AccountDeletionUnscheduledFragment : BaseFragment() {

  private val viewModel: AccountDeletionUnscheduledPresenter by inject()

  override fun getScreen() = viewModel

  override fun getScreenName(): String = "AccountDeletionUnscheduledFragment"

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    return AccountDeletionUnscheduledBinding.inflate(
      inflater, container, false
    ).apply {
      // The label is needed because, inside apply, a bare viewModel would refer to the binding's
      // own property and assign it to itself.
      viewModel = this@AccountDeletionUnscheduledFragment.viewModel
    }.root
  }
}
