package com.aldenor.radar.contract

/** No radar is running. */
class NoRadarFoundException : Exception("No radar found")
