/*
 * Keeps the latest Wallets in memory: update replaces it and clear resets it to null.
 */
package com.aldenor.wallet.data

class WalletsHolder {
    internal var wallets: Wallets? = null
        private set

    internal fun clear() {
        wallets = null
    }

    internal fun update(wallets: Wallets) {
        this.wallets = wallets
    }
}
