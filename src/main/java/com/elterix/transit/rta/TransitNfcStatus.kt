package com.elterix.transit.rta

/** The phone's NFC: on, off, or not there. */
enum class TransitNfcStatus { NFC_ENABLE, NFC_DISABLE, NFC_UNSUPPORTED }
