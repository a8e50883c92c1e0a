package app.commonbinding;

/**
 * Data-binding field ids of this package (generated as BR by the data-binding compiler): _all is
 * 0 and every bindable name has its place in the sorted list of all names the app binds (BR and
 * BindingVariables alike).
 */
public class BR {
  public static final int _all = 0;
  public static final int selected = 176;
}
