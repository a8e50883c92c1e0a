package barcode

/**
 * Where the scanner's barcode detections are kept; [T] is what one detection yields.
 */
interface BarcodeRepository<T>
