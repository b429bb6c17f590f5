/*
 * Jackson-mapped ApiError subtype registered under the type name DATABASE_ERROR that carries
 * database and table names; unknown JSON properties are ignored when reading.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonTypeName("DATABASE_ERROR")
public class DatabaseError extends ApiError {
    @JsonProperty("database")
    private final String database;
    @JsonProperty("table")
    private final String table;

    public static final class DatabaseErrorBuilder extends ApiError.ErrorBuilder<DatabaseErrorBuilder> {
        protected DatabaseErrorBuilder() {
            super(null);
        }
    }

    private DatabaseError() {
        this(0);
    }

    public DatabaseError(int i) {
        super(IssueReport.ReportType.DATABASE_ERROR, null, "", null);
        // Defaults of "" and null; with class-level NON_DEFAULT inclusion, fields still equal to a
        // default instance's values are left out when serialized.
        this.database = "";
        this.table = null;
    }
}
