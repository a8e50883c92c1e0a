/*
 * Builds an EndRideLoadingDialog, aliased LoadingScreenFragment, that carries the configured
 * loading screen type in its arguments bundle.
 */
package com.aldenor.app.ui.map

import android.os.Bundle
import app.gallaro.loading.EndRideLoadingDialog as LoadingScreenFragment
import app.gallaro.loading.EndRideLoadingViewModel.Loading as LoadingScreenType
import com.aldenor.ui.base.BaseBottomSheetFragment

internal class LoadingScreenFragmentFactory(
    private val screen: LoadingScreenType
) : () -> BaseBottomSheetFragment {
    override fun invoke(): BaseBottomSheetFragment = LoadingScreenFragment().apply {
        // A non-cancelable dialog is not dismissed by the back button or by touches outside it.
        isCancelable = false
        arguments = Bundle().apply {
            // The value is stored under the key loading_screen, so the dialog has to read that
            // same key to get it back.
            putSerializable(
                "loading_screen",
                this@LoadingScreenFragmentFactory.screen
            )
        }
    }
}
