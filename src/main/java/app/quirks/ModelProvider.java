/*
 * Builds one registry of the device workarounds that apply when the class first loads, and looks
 * entries up by class.
 */
package app.quirks;

import unnamed.Workaround;
import unnamed.WorkaroundRegistry;

public class ModelProvider {
    public static final WorkaroundRegistry modelProvider = new WorkaroundRegistry(QuirkList.createQuirks());

    public static <T extends Workaround> T getModel (Class<T> modelClass) {
        return modelProvider.get(modelClass);
    }
}
