package barcodemodel

/**
 * One code read from a camera frame: its raw text.
 */
data class Barcode(val rawValue: String)
