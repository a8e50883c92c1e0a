/*
 * Holds one literal int string id for a title.
 */
package app.resources.layout;

public final class TitleStringIds {

    public static int titleText = 2131952479;
}
