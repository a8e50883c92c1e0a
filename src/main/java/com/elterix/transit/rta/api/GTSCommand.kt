/*
 * Wraps one command string with its index, a checker pattern and the result, and converts to the
 * parser library's Command with the same four values.
 */
package com.elterix.transit.rta.api

import com.elterix.rtaparser.dto.Command
import com.elterix.transit.rta.module.TransitBean
import java.util.Locale

open class GTSCommand(index: Int, command: String, checker: String, result: String) : TransitBean {
    private val index: Int
    val command: String
    private val checker: String
    var result: String
    fun castCommand(): Command {
        return Command(index, command, checker, result)
    }

    /**
     * Open so that a subclass can return false, which makes clearResult keep the stored result.
     */
    open fun isNeedExec(): Boolean {
        return true
    }

    /**
     * Blanks the result only when isNeedExec is true.
     */
    fun clearResult() {
        if (isNeedExec()) this.result = ""
    }

    // The checker is a pattern that the whole result must match, ignoring case.
    val isMatch: Boolean
        get() = Regex(checker.lowercase(Locale.ENGLISH)).matches( result.lowercase(Locale.ENGLISH)
        )

    override fun toString(): String {
        return "result:$result,checker:$checker"
    }

    init {
        this.index = index
        this.command = command
        this.checker = checker
        this.result = result
    }
}
