/*
 * Passes db two UPDATE statements on workspec, one for required_network_type and one for
 * content_uri_triggers, so rows that held NULL afterwards hold the literals shown.
 */
package app.workdb

import j6.b
import n6.g_2

object Migration12To13 : b(12, 13) {
    override fun a(db: g_2) {
        // Replace null values with non-null defaults.
        db.w(
            "UPDATE workspec SET required_network_type = 0 WHERE " + "required_network_type IS NULL "
        )
        db.w(
            "UPDATE workspec SET content_uri_triggers = x'' WHERE " + "content_uri_triggers is NULL"
        )
    }
}
