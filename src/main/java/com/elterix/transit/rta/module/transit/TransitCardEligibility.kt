package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.module.TransitBean

/** Whether a card may take one action, as the back end tells it in a card's reply. (its readers take no field of it.) */
class TransitCardEligibility : TransitBean
