/*
 * Declares an empty marker interface, which ParkingInteractor implements alongside
 * ParkingContract.
 */
package com.aldenor.parking

interface ParkingComponent
