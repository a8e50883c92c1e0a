/*
 * Looks up RideHistoryDataSource, imported under the alias RideHistoryRepository, from Koin on
 * every invocation, through the Koin instance reached from the component callbacks.
 */
package com.aldenor.app.ui.map

import android.content.ComponentCallbacks
import com.aldenor.app.datasource.RideHistoryDataSource as RideHistoryRepository
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class RideHistoryProvider(private val callbacks: ComponentCallbacks,
                      private val qualifier: Qualifier?,
                      private val parameters: ParametersDefinition?) : () -> RideHistoryRepository {
    /**
     * The qualifier and parameters go straight to Koin, and a null qualifier selects the
     * unqualified definition.
     */
    override fun invoke(): RideHistoryRepository = callbacks.getKoin().get(RideHistoryRepository::class, qualifier, parameters)
}
