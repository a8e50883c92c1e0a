package com.aldenor.util

import android.content.Context
import app.result.PermissionUtils

/** The permissions the battery swap's eject step needs: the rider's location, which the swap is sent with. */
fun getRequiredPermissions(): List<String> = PermissionUtils.locationPermissions()

fun hasPermissions(context: Context?, permissions: List<String>): Boolean =
    PermissionUtils.hasPermissions(context, permissions)
