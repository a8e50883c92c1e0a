package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.module.TransitBean

/** A travel product held on a card, as the back end lists it in a card's reply. (its readers take no field of it.) */
class TransitProduct : TransitBean
