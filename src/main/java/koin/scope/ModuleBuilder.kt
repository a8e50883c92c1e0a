package koin.scope

import koin.module.Module

/**
 * Define a module
 *
 * @param moduleDeclaration - module definition as lambda function
 * @return Module
 */
fun module(
    createdAtStart: Boolean = false,
    moduleDeclaration: Module.() -> Unit
): Module {
    // The declaration lambda runs once, right here, with the new module as receiver.
    val module = Module(createdAtStart = createdAtStart)
    moduleDeclaration.invoke(module)
    return module
}
