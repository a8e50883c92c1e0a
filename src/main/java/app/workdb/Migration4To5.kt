/*
 * Passes db two ALTER TABLE statements that add non-null integer delay columns to workspec, with
 * -1 filling the existing rows.
 */
package app.workdb

import j6.b
import n6.g_2

object Migration4To5 : b(4, 5) {

    override fun a(db: g_2) {
        db.w(
            "ALTER TABLE workspec ADD COLUMN `trigger_content_update_delay` " +
                    "INTEGER NOT NULL DEFAULT -1"
        )
        db.w(
            "ALTER TABLE workspec ADD COLUMN `trigger_max_content_delay` " +
                    "INTEGER NOT NULL DEFAULT -1"
        )
    }
}
