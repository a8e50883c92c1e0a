// Stands in for the card-data parser library of the transit SDK ("rtaparser", not served): one card command
// with its index, the APDU sent, the pattern its answer must match and the answer the card gave.
package com.elterix.rtaparser.dto

data class Command(val index: Int, val command: String, val checker: String, val result: String)
