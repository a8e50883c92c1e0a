/*
 * Declares a factory that wraps Kotlin function values into this package's cache, store, mapping,
 * predicate and Lazy or CheckedLazy types. Each generic parameter is fixed per call.
 * lazyWithDefault also takes a plain value of the result type, and lazyValidated takes two more
 * callbacks, one receiving a Boolean and one receiving the result and returning Unit.
 */
package app.lazy;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public interface CacheFactory {
    public <K, V> MapCache<K, V> createCache();

    public <K, V> ValueStore<K, V> createValueStore();

    public <K, V> MappingFunction<K, V> createMapping(Function1<? super K, ? extends V> function1);

    public <T> T getOrCompute(Function0<? extends T> function0);

    public <T> CheckedLazy<T> lazyValidated(Function0<? extends T> function0, Function1<? super Boolean, ? extends T> function1, Function1<? super T, Unit> function12);

    public <T> CheckedLazy<T> lazyWithDefault(Function0<? extends T> function0, T t);

    public <T> Lazy<T> createLazy(Function0<? extends T> function0);

    public <T> CheckedLazy<T> createCheckedLazy(Function0<? extends T> function0);

    public <K, V> PredicateFunction<K, V> createPredicate(Function1<? super K, ? extends V> function1);
}
