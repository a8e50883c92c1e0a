/*
 * Ids for inbox screens: five literal layout numbers, two card layouts taken from R.layout, and
 * four view ids taken from R.id. All are held in static fields that are not final.
 */
package app.resources.layout;

public final class InboxLayoutIds {

    public static int layoutHome = 2131558499;

    public static int layoutDetail = 2131558567;

    public static int layoutList = 2131558582;

    public static int layoutDialog = 2131558583;

    public static int layoutItem = 2131558584;

    public static int textAnnouncementCard = R.layout.text_announcement_card;

    public static int shortNewsCard = R.layout.short_news_card;

    public static int title = R.id.title;

    public static int detail = R.id.detail;

    public static int cardImage = R.id.cardImage;

    public static int detailText = R.id.detailText;
}
