/*
 * Declares an abstract collector that accepts kotlinx.serialization modules and answers lookups
 * for polymorphic and contextual serializers; subclasses decide how included modules feed these
 * lookups.
 */
package app.bus

import kotlin.reflect.KClass

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.modules.SerializersModule

abstract class ModuleCollector {
    abstract fun includeModule(module: SerializersModule)

    /**
     * A null result means no deserializer is known for that serialized name under baseClass.
     */
    abstract fun polymorphic(baseClass: KClass<*>, serializedClassName: String): DeserializationStrategy<*>?

    abstract fun polymorphicSerializer(baseClass: KClass<*>, value: Any): SerializationStrategy<*>?

    abstract fun contextual(kClass: KClass<*>, typeArgs: List<KSerializer<*>> = emptyList()): KSerializer<*>?
}
