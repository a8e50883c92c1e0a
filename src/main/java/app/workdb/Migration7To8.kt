/*
 * Passes db a statement that indexes workspec.period_start_time; IF NOT EXISTS makes a rerun skip
 * the creation.
 */
package app.workdb

import j6.b
import n6.g_2

object Migration7To8 : b(7, 8) {

    override fun a(db: g_2) {
        db.w(
            "\n    CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `workspec`(`period_start_time`)\n    "
        )
    }
}
