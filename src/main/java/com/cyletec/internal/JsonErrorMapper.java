/*
 * Wraps a Jackson processing error and a message in a ParsingErrorException builder, casting
 * setMessage's result back to that builder type.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.core.JsonProcessingException;

public final class JsonErrorMapper {

    public static ParsingErrorException.ParsingErrorBuilder toErrorResult(JsonProcessingException e, String message) {
        return (ParsingErrorException.ParsingErrorBuilder) new ParsingErrorException.ParsingErrorBuilder(e).setMessage(message);
    }
}
