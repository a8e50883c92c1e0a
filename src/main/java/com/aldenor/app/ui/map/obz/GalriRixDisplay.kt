package com.aldenor.app.ui.map.obz

import android.content.Context
import android.content.Intent
import com.aldenor.app.ui.map.obz.moped.GalriRixActivity
import com.aldenor.shell.model.GalriRix

/** Shows the relocation fee (the fee screen the map opens for it, under the same extra). */
object GalriRixDisplay {
    fun show(context: Context, galriRix: GalriRix) {
        context.startActivity(Intent(context, GalriRixActivity::class.java).putExtra("extra_relocation_fee", galriRix))
    }
}
