/*
 * Passes db an ALTER TABLE that adds a non-null run_in_foreground column to workspec, with
 * existing rows getting 0.
 */
package app.workdb

import j6.b
import n6.g_2

object Migration8To9 : b(8, 9) {

    override fun a(db: g_2) {
        db.w(
            "ALTER TABLE workspec ADD COLUMN `run_in_foreground` " +
                    "INTEGER NOT NULL DEFAULT 0"
        )
    }
}
