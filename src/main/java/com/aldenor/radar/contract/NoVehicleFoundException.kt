package com.aldenor.radar.contract

/** No vehicle is free within the radar's area. */
class NoVehicleFoundException : Exception("No vehicle found")
