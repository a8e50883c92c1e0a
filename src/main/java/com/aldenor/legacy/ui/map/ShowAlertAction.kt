/*
 * Emits a Unit on the presenter's show-alert subject to signal its listeners.
 */
package com.aldenor.legacy.ui.map

import subjects.emitUnit

class ShowAlertAction(private val fragment: MapFragment) : () -> Unit {
    override fun invoke() {
        fragment.presenter.mapSubjects.showAlertSubject().emitUnit()
    }
}
