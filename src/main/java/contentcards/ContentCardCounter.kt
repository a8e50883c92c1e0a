/*
 * Returns Braze's unviewed content card count, queried fresh on every call.
 */
package contentcards

import android.content.Context
import com.braze.Braze

class ContentCardCounter(
    private val context: Context
) {
    fun getUnviewedCount(): Int {
        return Braze.getInstance(context).getContentCardUnviewedCount()
    }
}
