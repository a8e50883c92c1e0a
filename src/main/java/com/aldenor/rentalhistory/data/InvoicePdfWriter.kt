/*
 * Saves PDF bytes as <invoiceName>.pdf under the app's private files/docs folder and returns a
 * FileProvider content URI whose authority is the build number from AppVersionInfo plus
 * ".fileprovider".
 */
package com.aldenor.rentalhistory.data

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import appversion.AppVersionInfo
import java.io.File

class InvoicePdfWriter(
	private val context: Context,
	private val appConfigProvider: AppVersionInfo
) {
 
    fun writeInvoicePdf(invoiceName: String, data: ByteArray) : Uri {
        val docsDir = File(context.filesDir, "docs")
        docsDir.mkdirs()
        val file = File(docsDir, "$invoiceName.pdf").apply {
            createNewFile()
        }

        // writeBytes replaces the content of any same-named file, since createNewFile leaves an
        // existing file in place.
        file.writeBytes(data)
        return FileProvider.getUriForFile(context, "${appConfigProvider.getBuildNumber()}.fileprovider", file)
    }
}
