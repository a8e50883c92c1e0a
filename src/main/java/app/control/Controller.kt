package app.control

/**
 * A flow controller: an object that drives one flow of screens for as long as it lives.
 */
interface Controller
