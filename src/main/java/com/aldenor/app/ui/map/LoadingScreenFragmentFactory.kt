package com.aldenor.app.ui.map

import android.os.Bundle
import com.aldenor.app.ui.map.gallaro.loading.LoadingScreen
import com.aldenor.app.ui.map.gallaro.loading.LoadingScreenFragment
import com.aldenor.ui.base.BaseFragment

private class LoadingScreenFragmentFactory(
    private val screen: LoadingScreen.Type
) : () -> BaseFragment {
    /**
     * Cannot be cancelled by the user, so it stays until closed by code.
     */
    override fun invoke(): BaseFragment = LoadingScreenFragment().apply {
        isCancelable = false
        arguments = Bundle().apply {
            // The type is stored under "loading_screen", so the fragment must read that same key.
            putSerializable(
                "loading_screen",
                screen
            )
        }
    }
}
