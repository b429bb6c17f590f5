/*
 * Jackson deserializer that reads a collection of enum values either from one comma-separated
 * string or from a JSON array. createContextual builds a new instance per property, carrying the
 * element type. The private no-arg instance has a null type, so parsing works only on an instance
 * made by createContextual.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.deser.ContextualDeserializer;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public final class EnumCollectionDeserializer<T extends Enum<T>> extends JsonDeserializer<Collection<T>> implements ContextualDeserializer {

    private final JavaType javaType;

    private EnumCollectionDeserializer() {
        this(null);
    }

    /**
     * Static entry point to parseEnum for code outside this class.
     */
    public static Enum toEnum(EnumCollectionDeserializer deserializer, String name) {
        return deserializer.parseEnum(name);
    }

    private EnumCollectionDeserializer(JavaType javaType) {
        this.javaType = javaType;
    }

    Enum parseEnum(String name) {
        // Mapping each name to a constant is left to JsonEnumConverter, given the element's raw
        // class.
        return JsonEnumConverter.fromString((Class) this.javaType.getRawClass(), name);
    }

    @Override
    public final Collection<T> deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
        JsonToken token = jsonParser.getCurrentToken();
        if (JsonToken.VALUE_STRING == token) {
            String text = jsonParser.getText();
            // Splits on commas without trimming, so "A, B" passes " B" with its space; an empty
            // string gives an empty list, and split drops trailing empty parts, so "A," yields one
            // element.
            return (Collection) Arrays.stream(text.isEmpty() ? new String[0] : text.split(",")).map(this::parseEnum).collect(Collectors.toList());
        }
        if (JsonToken.START_ARRAY == token) {
            // Arrays go back to Jackson as a List of the element type, so the usual enum handling
            // applies to each element.
            return (Collection) deserializationContext.readValue(jsonParser, TypeFactory.defaultInstance().constructCollectionType(List.class, this.javaType));
        }
        throw JsonMappingException.from(jsonParser, "not a string or array value");
    }

    @Override
    public final JsonDeserializer<?> createContextual(DeserializationContext deserializationContext, BeanProperty beanProperty) {
        // containedType(0) is the first type parameter of the property, that is the enum E of a
        // Set<E> or List<E>.
        return new EnumCollectionDeserializer<>(beanProperty.getType().containedType(0));
    }
}
