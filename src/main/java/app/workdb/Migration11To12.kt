/*
 * Passes db one SQL statement that adds a non-null out_of_quota_policy column to workspec,
 * defaulting to 0.
 */
package app.workdb

import j6.b
import n6.g_2

object Migration11To12 : b(11, 12) {
    override fun a(db: g_2) {
        db.w(
            "ALTER TABLE workspec ADD COLUMN `out_of_quota_policy` " +
                    "INTEGER NOT NULL DEFAULT 0"
        )
    }
}
