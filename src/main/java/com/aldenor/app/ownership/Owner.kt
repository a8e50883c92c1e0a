package com.aldenor.app.ownership

/** Names the team that owns a screen. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class Owner(val team: OwnershipTeam)
