/*
 * Shows a loading layout, inflated without attaching it to the container, and supplies
 * BaseFragment with a LoadingViewModel. The view model is built lazily on first access under a
 * synchronized lock, so its initializer runs only once.
 */
package com.aldenor.legacy.ui.registration.loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bindings.LoadingFragmentBinding
import base.BaseFragment
import loadingscreen.LoadingViewModel

class LoadingFragment : BaseFragment() {

  override val fragmentTag: String = "LoadingFragment"

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = LoadingFragmentBinding.inflate(inflater, container, false)
    .root

  override val viewModel: LoadingViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    er0.a.a(this).e(LoadingViewModel::class, null, null)
  }
}
