/*
 * Passes db a statement creating a Preference table keyed by text with a nullable integer value,
 * then hands the context and db to q.c and l_2.c, in that order.
 */
package app.workdb

import android.content.Context
import j6.b
import n6.g_2
import n7.l_2
import n7.q

class Migration9To10(private val context: Context) : b(9, 10) {

    override fun a(db: g_2) {
        db.w(
            "CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, " +
                    "`long_value` INTEGER, PRIMARY KEY(`key`))"
        )
        q.c(context, db)
        l_2.c(context, db)
    }
}
