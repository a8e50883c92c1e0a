package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.module.TransitBean

/** A transaction of a card, as the back end lists it in a card's reply. (its readers take no field of it.) */
class TransitTransaction : TransitBean
