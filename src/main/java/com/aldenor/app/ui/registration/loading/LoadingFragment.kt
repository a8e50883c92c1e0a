/*
 * Shows a loading screen in the registration flow by inflating its layout and returning the root
 * view; the Koin-injected view model is handed to BaseFragment but not bound to the layout, and
 * onDestroyView adds nothing.
 */
package com.aldenor.app.ui.registration.loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldenor.app.databinding.FragmentLoadingBinding
import com.aldenor.ui.base.BaseFragment
import org.koin.android.ext.android.inject

class LoadingFragment : BaseFragment() {

    override val viewModel: LoadingViewModel by inject()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentLoadingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
