package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.module.TransitBean

/** An emirate an address may name, as the personal card configuration lists it. (its readers take no field of it.) */
class TransitAddressEmirates : TransitBean
