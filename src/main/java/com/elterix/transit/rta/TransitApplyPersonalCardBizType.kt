package com.elterix.transit.rta

/** Business of a personal card fee request. */
enum class TransitApplyPersonalCardBizType(val value: Int) { APPLY(1) }
