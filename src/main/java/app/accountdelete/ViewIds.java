/*
 * Copies five R.id values into mutable static ints; ResourceViewFactory wraps idThird and idFourth
 * in ActionOnlyNavDirections.
 */
package app.accountdelete;

public final class ViewIds {

    public static int idFirst = R.id.guideline_horizontal_main;
    public static int idSecond = R.id.guideline_horizontal_top;
    public static int idThird = R.id.label_scans_remaining_text;
    public static int idFourth = R.id.label_scanner_icon;
    public static int idFifth = R.id.qr_reader_view;
}
