/*
 * Signals that a directions request produced no usable route.
 */
package com.aldenor.directions

class RouteNotFoundException : Exception()
