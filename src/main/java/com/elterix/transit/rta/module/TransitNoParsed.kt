package com.elterix.transit.rta.module

/**
 * The data type of a reply that carries no data: a successful envelope of this type is accepted
 * with its data null.
 */
class TransitNoParsed : TransitBean
