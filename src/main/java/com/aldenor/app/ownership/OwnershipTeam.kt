package com.aldenor.app.ownership

/** The teams that own screens. */
enum class OwnershipTeam {
    SEARCH_AND_RIDE
}
