package app.featureflags2;

import android.os.Bundle;
import app.navigation.ResourceView;
import app.navigation.ViewProvider;
import java.util.HashMap;

public class LoginFragmentDirections {

    public static ActionToLoginFragment actionToLoginFragment() {
        // The null holder is ignored, so no arguments are set.
        return new ActionToLoginFragment(null);
    }

    public static ViewProvider actionBack() {
        return new ResourceView(ViewIds.actionBack);
    }

    public static class ActionToLoginFragment implements ViewProvider {
        /**
         * A key is present only after its setter is called; values are Boolean.
         */
        public final HashMap arguments = new HashMap();

        public ActionToLoginFragment(EmptyHolder holder) {
            this();
        }

        public ActionToLoginFragment() {
        }

        public ActionToLoginFragment setNavigationRoot(boolean navigationRoot) {
            this.arguments.put("isNavigationRoot", navigationRoot);
            return this;
        }

        public ActionToLoginFragment setSSOClicked(boolean sSOClicked) {
            this.arguments.put("isSSOClicked", sSOClicked);
            return this;
        }

        @Override
        public int getActionId() {
            return ViewIds.actionToLoginFragment;
        }

        @Override
        public Bundle toBundle() {
            // A missing key is written as false, so the bundle always holds both keys.
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("isNavigationRoot")) {
                boolean isNavigationRoot = (Boolean) this.arguments.get("isNavigationRoot");
                __result.putBoolean("isNavigationRoot", isNavigationRoot);
            } else {
                __result.putBoolean("isNavigationRoot", false);
            }
            if (this.arguments.containsKey("isSSOClicked")) {
                boolean isSSOClicked = (Boolean) this.arguments.get("isSSOClicked");
                __result.putBoolean("isSSOClicked", isSSOClicked);
            } else {
                __result.putBoolean("isSSOClicked", false);
            }
            return __result;
        }

        /**
         * Precondition: setNavigationRoot was called; otherwise unboxing null throws
         * NullPointerException.
         */
        public boolean isNavigationRoot() {
            return (Boolean) this.arguments.get("isNavigationRoot");
        }

        /**
         * Precondition: setSSOClicked was called, for the same unboxing reason.
         */
        public boolean isSSOClicked() {
            return (Boolean) this.arguments.get("isSSOClicked");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionToLoginFragment that = (ActionToLoginFragment) object;
            // If key presence differs, the check short-circuits to false before the getter
            // unboxes.
            if (this.arguments.containsKey("isNavigationRoot") != that.arguments.containsKey("isNavigationRoot") || isNavigationRoot() != that.isNavigationRoot()) {
                return false;
            }
            if (this.arguments.containsKey("isSSOClicked") != that.arguments.containsKey("isSSOClicked") || isSSOClicked() != that.isSSOClicked()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Needs both arguments set. Example: root true, SSO false gives ((31+1)*31+0)*31 =
            // 30752, plus the action id.
            return (((((1 * 31) + (isNavigationRoot() ? 1 : 0)) * 31) + (isSSOClicked() ? 1 : 0)) * 31) + getActionId();
        }

        @Override
        public String toString() {
            return "ActionToLoginFragment(actionId=" + getActionId() + "){isNavigationRoot=" + isNavigationRoot() + ", isSSOClicked=" + isSSOClicked() + "}";
        }
    }
}
