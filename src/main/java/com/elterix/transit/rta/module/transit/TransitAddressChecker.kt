package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.module.TransitBean

/** How one address field is checked, as the personal card configuration gives it. (its readers take no field of it.) */
class TransitAddressChecker : TransitBean
