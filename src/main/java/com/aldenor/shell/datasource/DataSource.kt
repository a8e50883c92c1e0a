/*
 * Wraps a SharedPreferencesManager in a private field and declares an empty companion object.
 */
package com.aldenor.shell.datasource

import app.result.SharedPreferencesManager

internal class DataSource(
    private val sharedPreferencesManager: SharedPreferencesManager
) {

    companion object

}
