/*
 * Declares a final subclass of ComponentBase that adds no members of its own.
 */
package app.components;

public final class ComponentModule extends ComponentBase {
}
