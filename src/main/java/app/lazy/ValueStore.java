/*
 * Empty generic interface over key and value types, returned by createValueStore.
 */
package app.lazy;

public interface ValueStore<K, V> {
}
