package com.elterix.transit.rta.module.transit

import com.elterix.transit.rta.module.TransitBean

/** The holder of a personal card, as the back end gives it in a card's reply. (its readers take no field of it.) */
class PersonalInfo : TransitBean
