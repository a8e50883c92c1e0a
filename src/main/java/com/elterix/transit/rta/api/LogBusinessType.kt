package com.elterix.transit.rta.api

/**
 * The business a collected log belongs to; sent as the log's "businessType".
 */
enum class LogBusinessType { OTHERS }
