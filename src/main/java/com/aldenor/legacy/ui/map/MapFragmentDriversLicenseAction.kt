/*
 * Zero-argument action that asks the fragment's presenter to open the DRIVERS_LICENSE document
 * each time it is invoked.
 */
package com.aldenor.legacy.ui.map

import com.aldenor.shell.model.DocumentType
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class MapFragmentDriversLicenseAction(
    private val fragment: MapFragment,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        fragment.getPresenter().openDocument(
            documentType = DocumentType.DRIVERS_LICENSE,
        )
    }
}
