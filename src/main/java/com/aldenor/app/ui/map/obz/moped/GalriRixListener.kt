package com.aldenor.app.ui.map.obz.moped

import com.aldenor.shell.model.GalriRix

/** The host of the relocation fee screen: the fee shown, and the rider's answer. */
interface GalriRixListener {
    fun getGalriRix(): GalriRix

    fun finishWithAcceptance(isGalriRixAccepted: Boolean)
}
