// Stands in for the card-data parser library of the transit SDK ("rtaparser", not served). It reads a DESFire
// card header from the answers of the SDK's header read: the UID is the first 7 bytes of the third GetVersion
// frame (command 3), the card number the first 5 bytes of the data file read (command 5) as BCD digits.
package com.elterix.rtaparser

import com.elterix.rtaparser.dto.ContactlessCardHeaderInfoInput
import com.elterix.rtaparser.dto.ContactlessCardHeaderInfoOutput

object CardDataParser {
    fun parseContactlessCardHeader(input: ContactlessCardHeaderInfoInput): ContactlessCardHeaderInfoOutput {
        val answers = input.commandList.associate { it.index to it.result.uppercase() }
        val uid = answers[3]?.takeIf { it.length >= 14 + 4 }?.substring(0, 14)
        val digits = answers[5]?.takeIf { it.length >= 10 + 4 }?.substring(0, 10)
        return ContactlessCardHeaderInfoOutput(digits?.takeIf { d -> d.all { it.isDigit() } }?.toLong(), uid)
    }
}
