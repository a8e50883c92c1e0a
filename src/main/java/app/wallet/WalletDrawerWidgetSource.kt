/*
 * Suspending source that loads the wallet drawer widget's state in a single call.
 */
package app.wallet

import com.aldenor.shell.model.WalletDrawerWidgetState

interface WalletDrawerWidgetSource {
    suspend fun loadDrawerState(): WalletDrawerWidgetState
}
