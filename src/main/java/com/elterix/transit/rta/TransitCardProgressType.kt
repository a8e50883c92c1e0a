package com.elterix.transit.rta

/** Kind of card application whose progress is tracked. */
enum class TransitCardProgressType(val value: Int) { APPLY_PERSONAL_PHYSICAL(1) }
