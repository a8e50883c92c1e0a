package app.koin

import app.keys.TypeKey
import app.reflect.nameOf

/**
 * Retrieves object hash code representation `ClassName@Hash`
 */
public fun <T : Any> T.describeObject(): String = "${this::class.nameOf()}@${hashCode()}"

/**
 * Retrieve a [TypeKey] for the class of the current object
 */
public fun <T : Any> T.objectKClass(): TypeKey = TypeKey(this::class)
