package res;

/**
 * Data-binding field ids of this package (the BR the data-binding compiler generates): _all is
 * 0 and every bindable name has its place in the sorted list of all names the app binds (BR and
 * BindingVariables alike).
 */
public class BindingVariables {
  public static final int _all = 0;
  public static final int labelText = 118;
}
