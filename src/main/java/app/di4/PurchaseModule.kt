/*
 * Wraps PurchaseModuleDefinition in one Koin module; createModule ignores its receiver.
 */
package app.di4

import app.purchase.PurchaseModuleBuilder
import org.koin.dsl.module

val purchaseModule = module(moduleDeclaration = PurchaseModuleDefinition)

fun PurchaseModuleBuilder.createModule() = purchaseModule
