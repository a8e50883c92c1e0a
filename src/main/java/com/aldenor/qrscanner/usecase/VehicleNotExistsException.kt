package com.aldenor.qrscanner.usecase

/**
 * No vehicle has the scanned or entered code.
 */
class VehicleNotExistsException : Exception()
