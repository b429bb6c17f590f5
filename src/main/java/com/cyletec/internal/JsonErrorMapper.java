package com.cyletec.internal;

import com.fasterxml.jackson.core.JsonProcessingException;

public final class JsonErrorMapper {

    /**
     * Passes the Jackson exception to the parsing-error builder and sets message on the returned
     * builder.
     */
    public static IssueReport.Builder toErrorResult(JsonProcessingException e, String message) {
        return new ParsingErrorException.ParsingErrorBuilder(e).setMessage(message);
    }
}
