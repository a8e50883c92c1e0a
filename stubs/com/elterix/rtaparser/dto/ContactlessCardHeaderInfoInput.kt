// Stands in for the card-data parser library of the transit SDK ("rtaparser", not served): the answers of a
// card header read, and what the parser reads from them.
package com.elterix.rtaparser.dto

class ContactlessCardHeaderInfoInput {
    var commandList: List<Command> = emptyList()
}

class ContactlessCardHeaderInfoOutput(val cardNumber: Long?, val uid: String?)
