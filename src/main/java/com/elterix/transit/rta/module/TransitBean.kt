package com.elterix.transit.rta.module

/**
 * Marks the SDK's request, response and log types: each is sent or read as JSON through Gson.
 */
interface TransitBean
