/*
 * Holds a SharedPreferencesManager and declares an empty companion object.
 */
package storage2

import app.result.SharedPreferencesManager

class PrefsHolder(private val spManager: SharedPreferencesManager) {

    companion object


}
