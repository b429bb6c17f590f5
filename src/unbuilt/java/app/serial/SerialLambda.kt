/*
 * One callable whose behaviour is picked by kind, with receiver and argument cast to whatever that
 * kind needs. Kinds 0 and 2 delegate to listValue and kinds 4 and 5 to createDescriptor, which
 * branch on kind again. The other kinds cover type substitution, cached serializers, an
 * alternative JSON name map and loading Koin modules.
 */
package app.serial

import app.actions.DescriptorActions
import app.builders.buildDescriptor
import app.descriptors.Descriptor
import app.descriptors.DescriptorKinds
import app.json.AlternativeNames
import app.json.JsonFormat
import app.reflection.ClassRef
import app.serialization.CachedSerializer
import app.serialization.EnumValueSerializer
import app.serialization.EnumValuesDescriptor
import app.serialization.SerializerCache
import app.serialization.core.ValueSerializer
import app.substitution.ArgumentHolder
import app.substitution.SubstitutionDefaults
import app.substitution.Substitutor
import app.typesystem.TypeMark
import app.util.RuntimeHelpers
import app.validation.DescriptorChecks
import kotlinx.serialization.json.internal.JsonException
import org.koin.core.KoinApplication
import org.koin.core.module.Module

class SerialLambda(
    private val kind: Int,
    private val receiver: Any?,
    private val argument: Any?,
) : () -> Any? {


    override fun invoke(): Any? {
        return when (kind) {
            0 -> listValue()
            // Runs the deferred type's computation now and substitutes the resulting type.
            1 -> (receiver as Substitutor).substitute((argument as DeferredType).computation.invoke() as TypeMark)
            2 -> listValue()
            // Asks the cache's factory for a serializer of the given class and wraps it in a
            // CachedSerializer.
            3 -> CachedSerializer((receiver as SerializerCache).factory.invoke(argument as ClassRef) as ValueSerializer)
            4 -> createDescriptor()
            5 -> createDescriptor()
            6 -> {
                val descriptor = receiver as Descriptor
                val format = argument as JsonFormat
                val map = LinkedHashMap<String, Int>()
                // Descriptor checks run before any name is collected, so a failing check stops the
                // map from being built.
                DescriptorChecks.verify(descriptor, format)
                val count = descriptor.elementCount()
                for (index in 0 until count) {
                    // An element with no AlternativeNames annotation, or with more than one, gives
                    // null here and adds no names.
                    val names = descriptor.elementAnnotations(index)
                        .filterIsInstance<AlternativeNames>()
                        .singleOrNull()
                        ?.names
                    if (names != null) {
                        for (name in names) {
                            // A repeated name throws, even when it repeats within the same
                            // property. Example: element 0 lists a and b and element 1 lists b, so
                            // b finds index 0 and the message names both properties.
                            if (map.containsKey(name)) {
                                throw JsonException(
                                    "The suggested name '$name' for property ${descriptor.elementName(index)}" +
                                        " is already one of the names for property " +
                                        "${descriptor.elementName(map.getValue(name))} in $descriptor"
                                )
                            }
                            map[name] = index
                        }
                    }
                }
                // When there are no alternative names, the shared empty map is returned instead of
                // the LinkedHashMap.
                if (map.isEmpty()) emptyMap<String, Int>() else map
            }

            7 -> {
                val descriptor = receiver as Descriptor
                val elementsCount = descriptor.elementCount()
                val names = arrayOfNulls<String>(elementsCount)
                // A descriptor with no elements yields an empty array.
                if (elementsCount > 0) {
                    descriptor.elementName(0)
                    RuntimeHelpers.ensureValue(argument)
                    throw NullPointerException()
                }
                names
            }

            else -> {
                // Any other kind treats receiver as a Koin application and argument as the modules
                // to load into it, and returns Unit.
                val application = receiver as KoinApplication
                @Suppress("UNCHECKED_CAST")
                val modules = argument as List<Module>
                application.koin.loadModules(modules)
                Unit
            }
        }
    }

    fun listValue(): List<Any?> {
        return when (kind) {
            0 -> {
                receiver as ProjectionHolder
                (argument as SupertypeResolver).supertypes()
                SubstitutionDefaults.instance
                throw NullPointerException()
            }
            else -> {
                val value = (receiver as ArgumentHolder).arguments
                val substitutor = argument as Substitutor
                // Null arguments give an empty list; otherwise each argument is substituted in
                // order.
                value.orEmpty().map { it.substitute(substitutor) }
            }
        }
    }

    fun createDescriptor(): Descriptor {
        return when (kind) {
            4 -> {
                val serializer = receiver as EnumValueSerializer
                // A descriptor override takes precedence. Otherwise an enum descriptor named by
                // argument gets one element per value, in the order of values.
                var descriptor: Descriptor? = serializer.descriptorOverride
                if (descriptor == null) {
                    val values = serializer.values
                    val enumDescriptor = EnumValuesDescriptor(argument as String, values.size)
                    descriptor = enumDescriptor
                    for (value in values) {
                        enumDescriptor.addElement(value.name, false)
                    }
                }
                descriptor
            }
            else -> {
                // Kind 5 builds an ENUM descriptor named by receiver, with no type parameters,
                // filled by DescriptorActions around the argument serializer.
                buildDescriptor(
                    receiver as String,
                    DescriptorKinds.ENUM,
                    arrayOf<Descriptor>(),
                    DescriptorActions(argument as EnumValueSerializer, 26)
                )
            }
        }
    }



}
