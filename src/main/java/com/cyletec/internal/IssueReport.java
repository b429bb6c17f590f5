/*
 * Jackson model of an issue report with a type and an optional comment. When reading, the existing
 * "type" property picks one of the listed subclasses, and a missing type falls back to IssueReport
 * itself. When writing, properties holding default values are left out, except type, which is
 * always written.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * The entity that represent a generic issue report.
 */
@JsonIgnoreProperties(
    ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.EXISTING_PROPERTY,
    property = "type",
    defaultImpl = IssueReport.class)
@JsonSubTypes({
    @JsonSubTypes.Type(AnalyticsEvent.class),
    @JsonSubTypes.Type(DatabaseError.class),
    @JsonSubTypes.Type(ApiError.class),
    @JsonSubTypes.Type(FactPushNotification.class),
    @JsonSubTypes.Type(FileStorageException.class),
    @JsonSubTypes.Type(NetworkError.class),
    @JsonSubTypes.Type(NetworkLatencyEvent.class),
    @JsonSubTypes.Type(ParsingErrorException.class),
    @JsonSubTypes.Type(StateSensingEvent.class)
})
public class IssueReport {

    // Each value is read and written under its own name. UNKNOWN is marked as the enum default,
    // which Jackson uses for an unrecognised value only when
    // READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE is enabled on the mapper.
    public enum ReportType {
        @JsonProperty("DATABASE_ERROR")
        DATABASE_ERROR,

        @JsonProperty("FILE_STORAGE_ERROR")
        FILE_STORAGE_ERROR,

        @JsonProperty("NETWORK_ERROR")
        NETWORK_ERROR,

        @JsonProperty("NETWORK_LATENCY")
        NETWORK_LATENCY,

        @JsonProperty("PARSING_ERROR")
        PARSING_ERROR,

        @JsonProperty("UNCLASSIFIED_ERROR")
        UNCLASSIFIED_ERROR,

        @JsonProperty("CAMPAIGN_USAGE")
        CAMPAIGN_USAGE,

        @JsonProperty("CAMPAIGN_PUSH_NOTIFICATION")
        CAMPAIGN_PUSH_NOTIFICATION,

        @JsonProperty("FACT_PUSH_NOTIFICATION")
        FACT_PUSH_NOTIFICATION,

        @JsonProperty("STATE")
        STATE,

        @JsonEnumDefaultValue
        @JsonProperty("UNKNOWN")
        UNKNOWN
    }

    /**
     * The type of the issue.
     */
    @JsonInclude(JsonInclude.Include.ALWAYS)
    @JsonProperty("type")
    private final ReportType type;

    // Optional free text; under the class-level NON_DEFAULT rule, a null comment is left out of
    // the JSON.
    @JsonProperty("comment")
    private final String comment;

    // Jackson entry point: the report starts as UNKNOWN with no comment, and Jackson then fills
    // the final fields from the JSON.
    private IssueReport() {
        // Jackson
        this(ReportType.UNKNOWN, null);
    }

    public IssueReport(final ReportType type, final String comment) {
        this.type = type;
        this.comment = comment;
    }

    public final ReportType getType() {
        return type;
    }

    /**
     * Called when the report goes out on the handler's event stream. Reports keep no state for
     * it.
     */
    public void onEmitted() {
    }

    // Base for self-typed builders: it stores the value given to name, and name returns this
    // builder so calls can be chained.
    public abstract static class Builder<T extends IssueReport.Builder<T>> {
        protected String name;

        public IssueReport.Builder name(final String name) {
            this.name = name;
            return this;
        }
    }
}
