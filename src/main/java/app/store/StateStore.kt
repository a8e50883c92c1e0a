package app.store

/**
 * Bound once in app.di4's appModule; no file of the tree reads it yet.
 */
class StateStore
