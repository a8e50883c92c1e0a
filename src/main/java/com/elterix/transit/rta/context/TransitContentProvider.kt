/*
 * When Android creates this provider, onCreate stores the application context in a companion field
 * and initializes the Logan logger with logging enabled. The provider serves no data: query,
 * insert and getType return null, and delete and update return 0.
 */
package com.elterix.transit.rta.context

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.elterix.logan.Config
import com.elterix.logan.Logan

internal class TransitContentProvider : ContentProvider() {

    companion object {
        /**
         * This is lateinit, so reading it before onCreate has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var applicationContext: Context
    }

    override fun onCreate(): Boolean {

        // The provider's context is set by the time onCreate runs, so the !! does not fail here.
        applicationContext = context!!.applicationContext

        val config = Config.Builder()
            .context(applicationContext)
            .enable(true)
            .build()

        Logan.init(config)

        // Returning true tells Android the provider loaded.
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }
}
