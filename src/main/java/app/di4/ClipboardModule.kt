/*
 * Wraps ClipboardModuleDefinition in one Koin module; createModule ignores its receiver.
 */
package app.di4

import app.clipboard.ClipboardServiceBinder
import org.koin.dsl.module

val clipboardModule = module(moduleDeclaration = ClipboardModuleDefinition)

fun ClipboardServiceBinder.createModule() = clipboardModule
