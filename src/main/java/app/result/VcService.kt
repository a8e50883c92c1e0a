/*
 * Class that holds the Context passed at construction as a read-only property.
 */
package app.result

import android.content.Context

class VcService(val context: Context) {

}
