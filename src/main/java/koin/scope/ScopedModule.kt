/*
 * Pairs a module with a scope qualifier key, both read-only.
 */
package koin.scope

import koin.module.Module
import app.keys.KeyValue

class ScopedModule(val scopeQualifier: KeyValue, val module: Module)
