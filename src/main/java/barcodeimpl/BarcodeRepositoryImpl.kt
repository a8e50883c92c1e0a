package barcodeimpl

import barcode.BarcodeRepository
import barcodemodel.Barcode

/**
 * The plainest repository the QR scanner module builds (`app.scanner.di.qrScannerModule`); nothing reads it yet.
 */
class BarcodeRepositoryImpl : BarcodeRepository<List<Barcode>>
