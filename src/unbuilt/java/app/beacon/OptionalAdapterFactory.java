/*
 * Supplies response converters for Optional types by reusing the client's converter for the
 * wrapped type.
 */
package app.beacon;

import app.reflect.ResultKt;
import filters.DelegatingFunction;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;

public final class OptionalAdapterFactory extends ConverterFactory {
    public static final OptionalAdapterFactory instance = new OptionalAdapterFactory();

    @Override
    public final ValueConverter createConverter(Type type, Annotation[] annotations, ApiClient client) {
        // Any type whose raw type is not Optional gets null.
        if (ResultKt.rawType(type) != Optional.class) {
            return null;
        }
        // For Optional<User>, the converter for User is looked up and wrapped in a
        // DelegatingFunction with mode 5.
        ValueConverter e = client.responseConverter(ResultKt.parameterUpperBound(0, (ParameterizedType) type), annotations);
        return new DelegatingFunction(e, 5);
    }
}
