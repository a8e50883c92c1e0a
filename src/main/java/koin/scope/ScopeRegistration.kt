/*
 * Lets a bean binding answer to extra types. Each class is appended to the definition's
 * secondaryTypes and saved in the owning module under a key built from that class, the qualifier
 * and the scope qualifier, so a lookup by that type reaches the same factory.
 */
package koin.scope

import kotlin.reflect.KClass
import koin.definition.BeanBinding
import koin.definition.indexKey

/**
 * Adds [clazz] as a secondary type of the definition and maps it in the module.
 * @param clazz
 */
infix fun <S : Any> BeanBinding<out S>.addScopeClass(clazz: KClass<S>): BeanBinding<out S> {
    factory.beanDefinition.secondaryTypes = factory.beanDefinition.secondaryTypes + clazz
    val mapping = indexKey(
        clazz,
        factory.beanDefinition.qualifier,
        factory.beanDefinition.scopeQualifier
    )
    module.saveMapping(mapping, factory)
    return this
}

fun BeanBinding<*>.addScopeClasses(classes: Array<KClass<*>>): BeanBinding<*> {
    val definition = factory.beanDefinition
    // The whole array is appended first, then each class gets its own mapping; an empty array
    // changes nothing.
    definition.secondaryTypes = definition.secondaryTypes + classes
    for (clazz in classes) {
        val mapping = indexKey(
            clazz,
            factory.beanDefinition.qualifier,
            factory.beanDefinition.scopeQualifier
        )
        module.saveMapping(mapping, factory)
    }
    return this
}
