package app.accountdelete;

import x5.a;
import x5.y;

/**
 * Both factories wrap a view id from ViewIds in an a, typed as y.
 */
public class ResourceViewFactory {

    public static y createPrimary() {
        return new a(ViewIds.idThird);
    }

    public static y createSecondary() {
        return new a(ViewIds.idFourth);
    }
}
