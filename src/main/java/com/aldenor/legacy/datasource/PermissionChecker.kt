/*
 * Reports whether the context holds the permissions listed by
 * PermissionUtils.requiredPermissions().
 */
package com.aldenor.legacy.datasource

import android.content.Context
import app.result.PermissionUtils

class PermissionChecker(private val context: Context) {

    fun hasPermission(): Boolean {
        return PermissionUtils.hasPermissions(context, PermissionUtils.requiredPermissions())
    }
}
