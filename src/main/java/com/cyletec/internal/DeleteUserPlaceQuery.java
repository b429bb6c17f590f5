package com.cyletec.internal;

public class DeleteUserPlaceQuery extends GraphQlArgumentWriter {

    public DeleteUserPlaceQuery(String placeId) {
        // The place id is escaped before being placed in the quoted argument.
        super("""
            mutation{deleteUserPlace(id: "%s") }""".formatted(escape(placeId)));
    }

    // escapes characters that would otherwise end the GraphQL string literal
    private static String escape(String value) {
        // Backslashes are doubled before quotes are escaped. In the other order, a"b would become
        // a\\"b, and the quote would end the literal.
        return value == null ? null : value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

}
