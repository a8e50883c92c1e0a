package app.resources3;

/**
 * Illustrations of the QR scanner's bottom sheets.
 */
public final class IllustrationIds {
    public static int ILLUSTRATION = R.drawable.qr_scanner_sheet_illustration;
}
