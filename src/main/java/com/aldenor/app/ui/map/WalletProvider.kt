/*
 * Resolves the WalletRepository from the analytics2 payment package via Koin each time the
 * function is invoked, using the stored qualifier and parameters.
 */
package com.aldenor.app.ui.map

import android.content.ComponentCallbacks
import app.payment.analytics2.WalletRepository
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class WalletProvider(private val callbacks: ComponentCallbacks,
                     private val qualifier: Qualifier?,
                     private val parameters: ParametersDefinition?) : () -> WalletRepository {
    /**
     * The lookup runs here, not at construction, and Koin throws if no definition matches.
     */
    override fun invoke(): WalletRepository = callbacks.getKoin().get(WalletRepository::class, qualifier, parameters)
}
