package app.accountdelete;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

/**
 * Both factories wrap a view id from ViewIds in an ActionOnlyNavDirections, typed as NavDirections.
 */
public class ResourceViewFactory {

    public static NavDirections createPrimary() {
        return new ActionOnlyNavDirections(ViewIds.idThird);
    }

    public static NavDirections createSecondary() {
        return new ActionOnlyNavDirections(ViewIds.idFourth);
    }
}
