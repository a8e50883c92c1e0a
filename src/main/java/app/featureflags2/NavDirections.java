/*
 * Builds navigation actions for the androidx Navigation library. Four static factories each return
 * one of four NavDirections classes, and a fifth returns an ActionOnlyNavDirections that carries
 * only an action ID. Each class keeps its arguments in a public HashMap and takes its action ID
 * from a ViewIds field read on every getActionId() call. getArguments() turns the map into a
 * Bundle and writes a default where a key is unset. equals, hashCode and toString read the map
 * through the getters, so for the two boolean-argument classes the setter must run before those
 * methods.
 */
package app.featureflags2;

import android.os.Bundle;
import android.os.Parcelable;

import com.aldenor.shell.model.PreselectionResult;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Navigation actions and their arguments.
 *
 */
public class NavDirections {

  /**
   * @param preselectionResult  Specifies the value of the preselectionResult argument for MapActivity.
   * @return
   *      A {@link androidx.navigation.NavDirections} for MapActivity.
   */
  public static ActionToMapActivity actionToMapActivity(PreselectionResult preselectionResult) {
    // The marker is null and ignored; the two-argument constructor only forwards
    // preselectionResult, which may itself be null and is still stored under its key.
    return new ActionToMapActivity(preselectionResult, null);
  }

  /**
   * @return
   *      A {@link androidx.navigation.NavDirections} for PhoneEnterFragment.
   */
  public static ActionToPhoneEnterFragment actionToPhoneEnterFragment() {
    // The action starts with isNewFlow unset: getArguments() writes false, but getIsNewFlow(),
    // equals, hashCode and toString throw NullPointerException until setIsNewFlow runs.
    return new ActionToPhoneEnterFragment(null);
  }

  /**
   * @return
   *      A {@link androidx.navigation.NavDirections} for SignUpFragment.
   */
  public static ActionToSignUpFragment actionToSignUpFragment() {
    // phoneNumber starts unset. Unlike the boolean actions, this one stays usable in equals,
    // hashCode and toString before the setter runs, because those methods null-check the getter's
    // result.
    return new ActionToSignUpFragment(null);
  }

  /**
   * @return
   *      A {@link androidx.navigation.NavDirections} with a twoButtonsEnabled argument.
   */
  public static ActionToMyTier actionToMyTier() {
    // The returned action holds no twoButtonsEnabled entry yet. getArguments() supplies true,
    // while getTwoButtonsEnabled() and the methods that call it throw NullPointerException until
    // setTwoButtonsEnabled runs.
    return new ActionToMyTier(null);
  }

  /**
   * @return
   *      A {@link androidx.navigation.NavDirections} without arguments.
   */
  public static androidx.navigation.NavDirections actionToDefault() {
    // ActionOnlyNavDirections is the library class carrying viewIdl2 and an empty argument Bundle.
    // The field's value is passed at this call, so a later reassignment of viewIdl2 does not reach
    // actions already built.
    return new androidx.navigation.ActionOnlyNavDirections(ViewIds.viewIdl2);
  }

  /**
   * The arguments map starts empty, and only keys that have been put are written by getArguments(). Equality
   * and hashing depend on its contents, so mutating it after using an instance as a map key breaks
   * lookups.
   */
  public static class ActionToMapActivity implements androidx.navigation.NavDirections {
    /**
     * The reference is final, but the raw HashMap is public, so any code can put or remove
     * entries; getArguments(), equals and hashCode see those edits.
     */
    public final HashMap arguments = new HashMap();

    /**
     * The marker type only selects this overload, which the factory calls with null; all work is
     * done by the one-argument constructor.
     */
    public ActionToMapActivity(PreselectionResult preselectionResult, MapActivityActionMarker marker) {
      this(preselectionResult);
    }

    public ActionToMapActivity(PreselectionResult preselectionResult) {
      // The key is put even for a null value, so containsKey stays true and getArguments() writes
      // the key; a null preselectionResult reaches the Bundle as a null Parcelable.
      arguments.put("preselectionResult", preselectionResult);
    }

    @Override
    public int getActionId() {
      // Read from ViewIds on each call, so reassigning ViewIds.viewIdf changes this result and the
      // hash of instances already built.
      return ViewIds.viewIdf;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // Both constructors put this key, so the test fails only after the entry is removed from the
      // public map; the Bundle is then returned empty.
      if (arguments.containsKey("preselectionResult")) {
        PreselectionResult preselectionResult = (PreselectionResult) arguments.get("preselectionResult");
        // Parcelable is tested first, and a null value always takes the putParcelable branch
        // whatever the declared type is. A type that is neither Parcelable nor Serializable fails
        // here when getArguments() is called, not when the action is built.
        if (Parcelable.class.isAssignableFrom(PreselectionResult.class) || preselectionResult == null) {
          __outBundle.putParcelable("preselectionResult", Parcelable.class.cast(preselectionResult));
        } else if (Serializable.class.isAssignableFrom(PreselectionResult.class)) {
          __outBundle.putSerializable("preselectionResult", Serializable.class.cast(preselectionResult));
        } else {
          throw new UnsupportedOperationException(PreselectionResult.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    public PreselectionResult getPreselectionResult() {
      // Returns null both for a stored null and for a removed key; equals tells these apart by
      // comparing containsKey first.
      return (PreselectionResult) arguments.get("preselectionResult");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToMapActivity that = (ActionToMapActivity) object;
      // Key presence is compared before values, so an instance whose map lost the key is not equal
      // to one holding null, though both getters return null.
      if (arguments.containsKey("preselectionResult") != that.arguments.containsKey("preselectionResult")) {
        return false;
      }
      // Two nulls match; otherwise equality is decided by PreselectionResult.equals.
      if (getPreselectionResult() != null ? !getPreselectionResult().equals(that.getPreselectionResult()) : that.getPreselectionResult() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // From result 1, a null value gives 31, then 31 * 31 + getActionId() = 961 + getActionId().
      // A value with hash h gives 961 + 31 * h + getActionId(), and int overflow wraps.
      result = 31 * result + (getPreselectionResult() != null ? getPreselectionResult().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionToMapActivity(actionId=" + getActionId() + "){"
          + "preselectionResult=" + getPreselectionResult()
          + "}";
    }
  }

  /**
   * twoButtonsEnabled is optional. When it is unset, getArguments() writes true, but the getter gives no
   * default.
   */
  public static class ActionToMyTier implements androidx.navigation.NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * Called by actionToMyTier with null; the marker is ignored and nothing is put, leaving
     * twoButtonsEnabled unset.
     */
    public ActionToMyTier(MyTierActionMarker marker) {
      this();
    }

    public ActionToMyTier() {
    }

    @Override
    public int getActionId() {
      return ViewIds.viewIdg;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("twoButtonsEnabled")) {
        // The cast unboxes a Boolean. The setter takes a primitive, so only a direct put of null
        // into the public map could make this throw.
        boolean twoButtonsEnabled = (boolean) arguments.get("twoButtonsEnabled");
        __outBundle.putBoolean("twoButtonsEnabled", twoButtonsEnabled);
      } else {
        // Unset means true here; ActionToPhoneEnterFragment uses false as its default instead.
        __outBundle.putBoolean("twoButtonsEnabled", true);
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    public boolean getTwoButtonsEnabled() {
      // Unboxing arguments.get throws NullPointerException while the key is unset, because this
      // getter has no fallback to the true that getArguments() writes.
      return (boolean) arguments.get("twoButtonsEnabled");
    }

    @SuppressWarnings("unchecked")
    public ActionToMyTier setTwoButtonsEnabled(boolean twoButtonsEnabled) {
      // Stores a boxed Boolean and returns this for chaining, e.g.
      // actionToMyTier().setTwoButtonsEnabled(false) makes getArguments() write false.
      arguments.put("twoButtonsEnabled", twoButtonsEnabled);
      return this;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToMyTier that = (ActionToMyTier) object;
      // When both maps lack the key this check passes, and the next line's getters throw
      // NullPointerException. Two unset instances can therefore be compared only when they are the
      // same object.
      if (arguments.containsKey("twoButtonsEnabled") != that.arguments.containsKey("twoButtonsEnabled")) {
        return false;
      }
      if (getTwoButtonsEnabled() != that.getTwoButtonsEnabled()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // From result 1, true gives 31 * 32 = 992 and false gives 31 * 31 = 961; getActionId() is
      // added to either.
      result = 31 * result + (getTwoButtonsEnabled() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionToMyTier(actionId=" + getActionId() + "){"
          + "twoButtonsEnabled=" + getTwoButtonsEnabled()
          + "}";
    }
  }

  /**
   * isNewFlow is optional. When it is unset, getArguments() writes false.
   */
  public static class ActionToPhoneEnterFragment implements androidx.navigation.NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionToPhoneEnterFragment(PhoneEnterActionMarker marker) {
      this();
    }

    public ActionToPhoneEnterFragment() {
    }

    @Override
    public int getActionId() {
      return ViewIds.viewIdi;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("isNewFlow")) {
        boolean isNewFlow = (boolean) arguments.get("isNewFlow");
        __outBundle.putBoolean("isNewFlow", isNewFlow);
      } else {
        // Unset means false here, the opposite of the default in ActionToMyTier.getArguments().
        __outBundle.putBoolean("isNewFlow", false);
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsNewFlow() {
      // Throws NullPointerException while isNewFlow is unset, since a null from the map cannot
      // unbox and there is no fallback to the false written by getArguments().
      return (boolean) arguments.get("isNewFlow");
    }

    @SuppressWarnings("unchecked")
    public ActionToPhoneEnterFragment setIsNewFlow(boolean isNewFlow) {
      // Returns this for chaining, e.g. actionToPhoneEnterFragment().setIsNewFlow(true) makes
      // getArguments() write true and hashCode give 992 plus the action ID.
      arguments.put("isNewFlow", isNewFlow);
      return this;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToPhoneEnterFragment that = (ActionToPhoneEnterFragment) object;
      // As in ActionToMyTier, two instances that both lack the key pass this check and then throw
      // in the getters below.
      if (arguments.containsKey("isNewFlow") != that.arguments.containsKey("isNewFlow")) {
        return false;
      }
      if (getIsNewFlow() != that.getIsNewFlow()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Booleans hash as 1 or 0, then the action ID is mixed in. With result starting at 1, true
      // gives 31 times 32, plus getActionId().
      result = 31 * result + (getIsNewFlow() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionToPhoneEnterFragment(actionId=" + getActionId() + "){"
          + "isNewFlow=" + getIsNewFlow()
          + "}";
    }
  }

  /**
   * phoneNumber is optional. When it is unset, getArguments() writes the string "0", while getPhoneNumber
   * returns null.
   */
  public static class ActionToSignUpFragment implements androidx.navigation.NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionToSignUpFragment(SignUpActionMarker marker) {
      this();
    }

    public ActionToSignUpFragment() {
    }

    @Override
    public int getActionId() {
      return ViewIds.viewIdk;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("phoneNumber")) {
        String phoneNumber = (String) arguments.get("phoneNumber");
        __outBundle.putString("phoneNumber", phoneNumber);
      } else {
        __outBundle.putString("phoneNumber", "0");
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    public String getPhoneNumber() {
      return (String) arguments.get("phoneNumber");
    }

    @SuppressWarnings("unchecked")
    public ActionToSignUpFragment setPhoneNumber(String phoneNumber) {
      // The check runs before put, so a rejected null leaves any earlier phone number in place.
      if (phoneNumber == null) {
        throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
      }
      arguments.put("phoneNumber", phoneNumber);
      return this;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToSignUpFragment that = (ActionToSignUpFragment) object;
      if (arguments.containsKey("phoneNumber") != that.arguments.containsKey("phoneNumber")) {
        return false;
      }
      // Null-safe, so two unset instances are equal: neither has the key and both getters return
      // null.
      if (getPhoneNumber() != null ? !getPhoneNumber().equals(that.getPhoneNumber()) : that.getPhoneNumber() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // An unset phoneNumber contributes 0, giving 961 + getActionId(). An empty string also
      // hashes to 0 and so shares that hash, but equals still separates the two by key presence.
      result = 31 * result + (getPhoneNumber() != null ? getPhoneNumber().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // An unset value prints as phoneNumber=null, not the fallback string that getArguments()
      // writes.
      return "ActionToSignUpFragment(actionId=" + getActionId() + "){"
          + "phoneNumber=" + getPhoneNumber()
          + "}";
    }
  }
}
