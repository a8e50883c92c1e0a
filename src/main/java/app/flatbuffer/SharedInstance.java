/*
 * getInstance creates a DefaultInstance on first call when instance is null, then returns whatever
 * instance holds.
 */
package app.flatbuffer;

abstract public class SharedInstance {
    public static SharedInstance instance;
    public static SharedInstance getInstance() {
        if (instance==null) {
            instance = new DefaultInstance();
        }
        return instance;
    }
}
