/*
 * Defines the default halo radius, twenty metres, as a package constant.
 */
package com.aldenor.app.dto

const val DEFAULT_HALO_RADIUS_IN_METER = 20.0
