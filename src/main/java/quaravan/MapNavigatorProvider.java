/*
 * Builds navigation directions that carry only the action id ViewIds.rideUseCase and no arguments.
 */
package quaravan;

import app.featureflags2.ViewIds;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class MapNavigatorProvider {
    public static NavDirections provideNavigator() {
        return new ActionOnlyNavDirections(ViewIds.rideUseCase);
    }
}
